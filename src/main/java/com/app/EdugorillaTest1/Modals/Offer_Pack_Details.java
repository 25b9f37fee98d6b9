/*
 * Holds the same fields as SliderModal, but keeps packageId, bookId and piId as strings, so code
 * that moves a banner's ids into this class must format the ints as text, with 12 becoming "12".
 * It is Serializable so it can be passed whole through an intent.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

/**
 * One offer banner as its tap reads it. The ids are strings, "0" when the offer has none.
 */
public class Offer_Pack_Details implements Serializable {

    public String image_url;
    public String target_url;
    public String coupan_code;
    /**
     * offer_type is the only numeric field here and stays an int, as it is in SliderModal.
     */
    public int offer_type;
    /**
     * Because the id is stored as text, testing for the no-offer case means comparing with the
     * string "0", not the number 0.
     */
    public String packageId;
    public String bookId;
    public String piId;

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

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getPiId() {
        return piId;
    }

    public void setPiId(String piId) {
        this.piId = piId;
    }
}
