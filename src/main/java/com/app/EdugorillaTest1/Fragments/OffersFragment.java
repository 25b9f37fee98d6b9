/*
 * Shows one offer banner image in a slider and turns a tap on it into navigation. newInstance
 * stores the image path and list position in the arguments bundle, onCreate reads them back, and
 * onCreateView loads the image and wires the click. The click reads the offer at the same position
 * in HomeFragment.offer_pack_details, a static list shared with HomeFragment, so the index given
 * to newInstance must match that list. Offers of type 1 open a web page, and every other type
 * opens the cart and records a tracking event.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.moe.pushlibrary.MoEHelper;

import com.bumptech.glide.Glide;
import com.moengage.core.Properties;

public class OffersFragment extends Fragment {

    /**
     * Argument keys; newInstance and onCreate must use the same pair, or the values are lost when
     * the fragment is re-created.
     */
    public static final String IMAGE_URL = "image_url";
    public static final String POSITION = "position";
    public String imageUrl = "";
    public ImageView ivOffers;
    public Context context;

    public int position;
    public OffersFragment() {
    }

    /**
     * Values go through setArguments rather than fields because the system re-creates fragments
     * with the empty constructor and restores only the arguments bundle.
     */
    public static OffersFragment newInstance(String imageUrl, int position) {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL,imageUrl);
        args.putInt(POSITION,position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView and the click handler, which use it for Glide, resources and
        // starting activities.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imageUrl stays empty and position stays 0, so a tap would read the
        // first offer in the list.
        if (getArguments()!=null){
            imageUrl = getArguments().getString(IMAGE_URL);
            position = getArguments().getInt(POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slider_item_container,container,false);
        ivOffers = view.findViewById(R.id.rounded_image_view);
        // The stored path is relative and is appended directly to the BASE_URL string, so for a
        // path such as offers/a.png any separator must already be in one of the two parts.
        Glide.with(context).load(context.getResources().getString(R.string.BASE_URL)+imageUrl).into(ivOffers);
        ivOffers.setScaleType(ImageView.ScaleType.FIT_XY);
        //callback on image
        ivOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // Type 1 means a link to open; any other value is handled as a purchasable offer.
                if (HomeFragment.offer_pack_details.get(position).getOffer_type() == 1){
                    // Both the literal text "null" and an empty string count as no link, compared
                    // ignoring case, and the tap is then ignored before any intent is built.
                    if (HomeFragment.offer_pack_details.get(position).getTarget_url().equalsIgnoreCase("null") ||
                            HomeFragment.offer_pack_details.get(position).getTarget_url().equalsIgnoreCase("")){
                        // url is empty do nothing
                        return;
                    }else{
                        intent=new Intent(context, AppWebView.class);
                        intent.putExtra("url", HomeFragment.offer_pack_details.get(position).getTarget_url());
                        intent.putExtra("title","Welcome");
                    }
                }else{
                    // Ids equal to "0" are left out of the extras, so CartActivity receives only
                    // the kinds of pack this offer includes.
                    intent = new Intent(context, CartActivity.class);
                    intent.putExtra("coupon",HomeFragment.offer_pack_details.get(position).getCoupan_code());
                    if(!HomeFragment.offer_pack_details.get(position).getPackageId().equals("0")){
                        intent.putExtra("ts_pack_id",HomeFragment.offer_pack_details.get(position).getPackageId());
                    }
                    if(!HomeFragment.offer_pack_details.get(position).getBookId().equals("0")){
                        intent.putExtra("book_id",HomeFragment.offer_pack_details.get(position).getBookId());
                    }
                    if(!HomeFragment.offer_pack_details.get(position).getPiId().equals("0")){
                        intent.putExtra("pi_pack_id",HomeFragment.offer_pack_details.get(position).getPiId());
                    }
                    // Tracking runs only for cart offers, not for web links, and the event is sent
                    // before the activity starts.
                    Properties properties = new Properties();
                    // To pass the Pack Id
                    properties.addAttribute("pack_id",HomeFragment.offer_pack_details.get(position).getPackageId());
                    // To pass the offer_image url
                    properties.addAttribute("offer_image",HomeFragment.offer_pack_details.get(position).getImage_url());
                    // To pass the coupan code
                    properties.addAttribute("coupon",HomeFragment.offer_pack_details.get(position).getCoupan_code());
                    // To pass the app name
                    properties.addAttribute("app_name", context.getString(R.string.app_name));
                    properties.addAttribute("app_package", context.getPackageName());
                    // to pass the eventname and properties name on track
                    MoEHelper.getInstance(context.getApplicationContext()).trackEvent("banner_click", properties);
                }
                // The intent is non-null on both branches here, since the empty-link case has
                // already returned.
                context.startActivity(intent);

            }
        });
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
