/*
 * Lists gift card types as image-only rows. The drawable for each row is found from the type's
 * image name through ViewUtil.getResource.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.GiftCardType;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.List;

public class GiftCardTypeListAdapter extends BaseAdapter {
    private Activity context;
    private List<GiftCardType> cardTypeList;

    public GiftCardTypeListAdapter(final Activity context, final List<GiftCardType> cardTypeList) {
        this.context = context;
        this.cardTypeList = cardTypeList;
    }

    public List<GiftCardType> getCardTypeList() {
        return cardTypeList;
    }

    @Override
    public int getCount() {
        return cardTypeList.size();
    }

    @Override
    public GiftCardType getItem(final int position) {
        return cardTypeList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A new view is inflated for every position; convertView is not reused.
        View cardType = LayoutInflater.from(context).inflate(R.layout.gift_card_list, parent, false);

        ImageView gift_card_img = (ImageView) cardType.findViewById(R.id.gift_card_img);
        // The image name from each GiftCardType is resolved to a resource id at display time.
        gift_card_img.setImageResource(ViewUtil.getResource(cardTypeList.get(position).getImgname(), context));

        return cardType;
    }

}
