/*
 * Renders home-screen index tiles from app config entries, each with a title, an optional numeric
 * badge, an icon and a link. The icon comes from the entry's icon URL when present; otherwise the
 * entry's url is matched against the index_icon_url string array to pick a bundled drawable.
 * Tapping a tile passes its url to LinkRouter.openLink. The caller chooses the layout, so
 * different tile layouts can share this adapter as long as each contains the four bound ids.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.imageloader.ImageLoader;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;

public class HomeIndexIconAdapter extends BaseContextAdapter< AppConfigModel.DataEntity.IndexIconEntity > {
    /**
     * The layout inflated for every new row, set once in the constructor.
     */
    private int     layoutId;

    public HomeIndexIconAdapter( Context context , @LayoutRes int resource ){
        super( context );
        this.layoutId = resource;
    }

    @Override
    public View getView( int position , View convertView , ViewGroup parent ){
        // 获取数据
        AppConfigModel.DataEntity.IndexIconEntity indexIcon;

        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( layoutId , null );
            holder = new ViewHolder( convertView );
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        indexIcon = items.get( position );
        String title = indexIcon.name;
        int badge = indexIcon.badge;
        // A badge of zero is hidden. Any other value, negative included, is shown as its number,
        // for example 3 shows "3".
        if (badge != 0){
            holder.txtHomeBadge.setText( String.valueOf( badge ) );
            holder.txtHomeBadge.setVisibility( View.VISIBLE );
        } else {
            holder.txtHomeBadge.setVisibility( View.GONE );
        }
        holder.txtIndex.setText( title );

        final String url = indexIcon.url;
        final String icon = indexIcon.icon;
        // TextUtils.isEmpty treats a null icon as absent too, so such entries use the
        // bundled-drawable branch.
        if (!TextUtils.isEmpty( icon ))
        {
            ImageLoader.loadImage( holder.imgIcon , FunctionUtils.buildUrl( icon ) , R.drawable.img_default_index_icon );
        }
        else
        {
            // Entries 0 to 5 of this array map in order to six bundled drawables. url must be
            // non-null here, and the array needs as many entries as are compared before a match,
            // up to six.
            String[] urls = context.getResources().getStringArray( R.array.index_icon_url );
            if (url.equals( urls[ 0 ] ))
            {
                holder.imgIcon.setImageResource( R.drawable.img_home_kongguichaxun );
            }
            else if (url.equals( urls[ 1 ] ))
            {
                holder.imgIcon.setImageResource( R.drawable.img_home_daiqukuaijian );
            }
            else if (url.equals( urls[ 2 ] ))
            {
                holder.imgIcon.setImageResource( R.drawable.img_home_chaoqikuaijian );
            }
            else if (url.equals( urls[ 3 ] ))
            {
                holder.imgIcon.setImageResource( R.drawable.img_home_jifenduihuan );
            }
            else if (url.equals( urls[ 4 ] ))
            {
                holder.imgIcon.setImageResource( R.drawable.img_home_shoujiantongzhi );
            }
            else if (url.equals( urls[ 5 ] ))
            {
                holder.imgIcon.setImageResource( R.drawable.img_home_tongzhijiu );
            }
            else
            {
                // Any url matching none of the six entries gets the default index icon.
                holder.imgIcon.setImageResource( R.drawable.img_default_index_icon );
            }
        }

        holder.indexRoot.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                // Uses the url captured for this position, so a recycled tile opens the link of
                // the entry it now shows.
                LinkRouter.openLink( context , url );
            }
        } );

        return convertView;
    }

    static class ViewHolder{
        @Bind( R.id.txt_index )
        TextView       txtIndex;
        @Bind( R.id.img_icon )
        ImageView      imgIcon;
        @Bind( R.id.rl_index_root )
        RelativeLayout indexRoot;
        @Bind( R.id.txt_home_badge )
        TextView       txtHomeBadge;

        ViewHolder( View view ){
            ButterKnife.bind( this , view );
        }
    }
}
