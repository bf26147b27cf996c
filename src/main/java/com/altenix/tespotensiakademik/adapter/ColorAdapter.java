/*
 * Shows a list of color resource IDs as oval swatches and puts a check icon on the one whose index
 * matches the stored theme position. Taps report only the adapter position through OnColorClick,
 * so the caller maps that index back to colorList.
 */
package com.altenix.tespotensiakademik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.util.Constant;

import id.altenix.tespotensiakademik.R;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    
    Activity context;
    OnColorClick onColorClick;
    /**
     * Holds color resource IDs, not ARGB values; each one is resolved with ContextCompat.getColor
     * when its row is bound.
     */
    List<Integer> colorList;

    
    public ColorAdapter(Activity context, List<Integer> colorList, OnColorClick onColorClick) {
        this.context = context;
        this.colorList = colorList;
        this.onColorClick = onColorClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cell.setBackground(Constant.customViewOval(ContextCompat.getColor(context, colorList.get(position))));
        // The selected swatch is found by list index, so the order of colorList must match the
        // index that Constant.getThemePosition returns.
        if (position == Constant.getThemePosition(context)) {
            holder.img_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    public interface OnColorClick {
        void onClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cell;
        ImageView img_check;

        ViewHolder(View v) {
            super(v);
            cell = v.findViewById(R.id.cell);
            img_check = v.findViewById(R.id.img_check);
            // The position is read when the tap happens, not when the row is bound, so it matches
            // where the row is in the list at that moment.
            v.setOnClickListener(v1 -> {
                if (onColorClick != null) {
                    onColorClick.onClick(getAdapterPosition());
                }
            });
        }
    }
}
