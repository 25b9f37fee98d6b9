/*
 * OffersSliderAdapter reads only image_url, giving each page its banner picture; the target,
 * coupon, type and ids stay in the list for the code that handles a tap.
 */
package com.app.EdugorillaTest1.Modals;

/**
 * One offer banner as the server gives it. An id is 0 when the offer has none.
 */
public class SliderModal {

    public String image_url;
    public String target_url;
    public String coupan_code;
    public int offer_type;
    /**
     * The ids are ints here, while Offer_Pack_Details holds the same ids as strings.
     */
    public int packageId;
    public int bookId;
    public int piId;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getCoupan_code() {
        return coupan_code;
    }

    public void setCoupan_code(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    public int getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(int offer_type) {
        this.offer_type = offer_type;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPiId() {
        return piId;
    }

    public void setPiId(int piId) {
        this.piId = piId;
    }
}
