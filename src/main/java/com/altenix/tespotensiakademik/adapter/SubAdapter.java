/*
 * Binds subcategories to cards that show a name and a remote image, loaded with Universal Image
 * Loader from URLData.UPLOAD_URL followed by the item's image path. The loader is set up in the
 * constructor, so each adapter instance initializes the shared ImageLoader singleton before any
 * row is bound. Each image is tinted with the theme's primary color once it finishes loading. Taps
 * report both the position and the matching SubCategory through SubItemClick, which is set
 * separately with setSubClickListener.
 */
package com.altenix.tespotensiakademik.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.model.SubCategoryModel;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.URLData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import id.altenix.tespotensiakademik.R;

import java.util.List;

public class SubAdapter extends RecyclerView.Adapter<SubAdapter.ViewHolder> {

    Activity context;
    ImageLoader imageLoader;
    DisplayImageOptions defaultOptions;
    ImageLoaderConfiguration config;
    SubItemClick subItemClick;
    List<SubCategoryModel.SubCategory> subModelList;

    /**
     * The constructor and the listener setter are package-private, so only code in this package
     * can create the adapter and wire its listener.
     */
    SubAdapter(Activity context, List<SubCategoryModel.SubCategory> subModelList) {
        this.context = context;
        this.subModelList = subModelList;
        initImageLoader(context);
    }

    /**
     * Initializes the global ImageLoader with the library's default configuration for this context
     * and keeps a reference to the singleton. defaultOptions caches images in memory and on disk,
     * so rows scrolled back into view don't have to download again.
     */
    public void initImageLoader(Activity context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

        config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();

        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    void setSubClickListener(SubItemClick subItemClick) {
        this.subItemClick = subItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tint is applied only in the completion callback, so images that fail or are
        // cancelled are not tinted. The trailing lambda is a progress listener that ignores
        // download progress.
        imageLoader.displayImage(URLData.UPLOAD_URL + subModelList.get(position).image, holder.imageView, defaultOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded bitmap is set on the holder's view and then tinted with the
                // colorPrimary attribute, resolved through Constant.getPrimaryColor.
                holder.imageView.setImageBitmap(loadedImage);
                holder.imageView.setColorFilter(Constant.getPrimaryColor(context, R.attr.colorPrimary));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, (imageUri, view, current, total) -> {
        });


        holder.textView.setText(subModelList.get(position).name);
    }

    @Override
    public int getItemCount() {
        return subModelList.size();
    }

    public interface SubItemClick {
        void subItemClick(int position, SubCategoryModel.SubCategory model);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout cell;
        ImageView imageView;
        LinearLayout view;

        private ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            cell = view.findViewById(R.id.cell);
            imageView = view.findViewById(R.id.imageView);
            this.view = view.findViewById(R.id.view);
            view.setOnClickListener(v -> {
                if (subItemClick != null) {
                    // The position is read at click time, so the model passed on matches the row's
                    // current index in subModelList.
                    subItemClick.subItemClick(getAdapterPosition(), subModelList.get(getAdapterPosition()));
                }
            });
        }
    }
}
