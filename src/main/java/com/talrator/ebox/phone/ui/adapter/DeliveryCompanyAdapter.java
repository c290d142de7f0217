/*
 * Renders delivery-company rows with an avatar, a name and an optional letter header, and acts as
 * a SectionIndexer over the first character of each item's sort letters. getView calls
 * getSectionForPosition and then getPositionForSection to decide whether the current row is the
 * first of its letter group. It shows the header only on that row, and only after setShowLetters
 * has turned headers on.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.imageloader.ImageLoader;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.DeliveryCompanyModel;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class DeliveryCompanyAdapter extends BaseContextAdapter< DeliveryCompanyModel.DataEntity.OrganizationsEntity > implements
        SectionIndexer{
    public DeliveryCompanyAdapter( Context context ){
        super( context );
    }

    /**
     * False by default, so no headers appear until setShowLetters(true) is called.
     */
    private boolean showLetters;

    public void setShowLetters( boolean showLetters ){
        this.showLetters = showLetters;
        // Redraws the rows so headers appear or vanish at once.
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection( int sectionIndex ){
        // This is a linear scan on every call, so with headers on each drawn row costs one pass
        // over the list. Every item's sort letters must be non-empty, because charAt(0) is read.
        for (int i = 0; i < getCount(); i++){
            String sortStr = items.get( i ).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt( 0 );
            // The section is a character code, for example 'B' is 66, compared against the
            // uppercased first character. When no row matches, the method returns -1, which no row
            // position can equal.
            if (firstChar == sectionIndex){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition( int position ){
        if (items != null){
            return items.get( position ).getSortLetters().charAt( 0 );
        }
        else{
            return 0;
        }
    }

    @Override
    public Object[] getSections(){
        return null;
    }

    @Override
    public View getView( int position , View convertView , ViewGroup parent ){
        // 获取数据
        DeliveryCompanyModel.DataEntity.OrganizationsEntity good;
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_delivery_company , null );
            holder = new ViewHolder( convertView );
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        good = items.get( position );

        // 是否显示字母
        if (showLetters)
        {
            int section = getSectionForPosition( position );
            // Example: sort letters A, A, B give sections 65, 65, 66. Row 1 looks up 65, gets 0
            // and hides its header, while rows 0 and 2 show theirs.
            if (position == getPositionForSection( section ))
            {
                holder.txtLetter.setVisibility( View.VISIBLE );
                holder.txtLetter.setText( good.getSortLetters() );
            }
            else
            {
                holder.txtLetter.setVisibility( View.GONE );
            }
        }
        else
        {
            holder.txtLetter.setVisibility( View.GONE );
        }

        // 加载图片
        String img_s = good.getImg_s();
        ImageLoader.loadImage( holder.imgAvatar , FunctionUtils.buildUrl( img_s ) , R.drawable.icon_company_default );
        // 设置公司名称
        holder.txtCompanyName.setText( good.getOrgnization_name() );

        return convertView;
    }

    static class ViewHolder{
        @Bind( R.id.img_avatar )
        ImageView imgAvatar;
        @Bind( R.id.txt_company_name )
        TextView  txtCompanyName;
        @Bind( R.id.txt_letter )
        TextView  txtLetter;

        ViewHolder( View view ){
            ButterKnife.bind( this , view );
        }
    }
}
