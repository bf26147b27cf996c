/*
 * Binds each level to a card that shows its title, its high score, a lock or unlock icon and a row
 * of three stars built from the level's progress. levelsList and progressModels are parallel lists
 * read by the same index, so progressModels needs at least as many entries as levelsList. The
 * click listener is replaced on every bind: unlocked levels pass their id and name to ItemClick,
 * and locked ones ask it to show a toast. setClickListener can be called after construction
 * because the listener is only looked up when a tap happens.
 */
package com.altenix.tespotensiakademik.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.model.LevelsModel;
import com.altenix.tespotensiakademik.model.ProgressModel;
import com.altenix.tespotensiakademik.util.Constant;

import id.altenix.tespotensiakademik.R;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

    
    Activity context;
    ItemClick itemClick;
    List<LevelsModel.Levels> levelsList;
    /**
     * Entry i holds the high score, unlock flag and star count for entry i of levelsList.
     */
    List<ProgressModel> progressModels;

    
    public LevelAdapter(Activity context, List<LevelsModel.Levels> levelsList, List<ProgressModel> progressModels) {
        this.context = context;
        this.levelsList = levelsList;
        this.progressModels = progressModels;
    }

    public void setClickListener(ItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_level, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final LevelsModel.Levels levels = levelsList.get(position);
        holder.tv_title.setText(levels.level);

        final ProgressModel model = progressModels.get(position);
        // A score of zero or below is shown as 0.
        if (model.highScore > 0) {
            holder.tv_score.setText(context.getString(R.string.high_score) + " : " + model.highScore);
        } else {
            holder.tv_score.setText(context.getString(R.string.high_score) + " : 0");
        }

        // Only an isShow value of exactly 1 unlocks the level; any other value leaves it locked.
        if (model.isShow == 1) {
            holder.image_lock.setImageResource(R.drawable.ic_unlock);
            holder.itemView.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.itemClick(levels.level_id, levels.level);
                }
            });
        } else {
            holder.image_lock.setImageResource(R.drawable.ic_lock);
            holder.itemView.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.showToast();
                }
            });
        }

        // Holders are recycled, so the old stars must be cleared first, or each rebind would add
        // three more.
        holder.progressView.removeAllViews();

        // Star i is filled when progress is at least i + 1. For progress 2, stars 0 and 1 are
        // filled and star 2 is drawn as a border. Progress of 3 or more fills all three stars.
        for (int i = 0; i < 3; i++) {
            ImageView imgStar = new ImageView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            imgStar.setLayoutParams(layoutParams);

            if (model.progress == 0) {
                imgStar.setImageResource(R.drawable.ic_star_border_black_24dp);
            } else if (model.progress >= i + 1) {
                imgStar.setImageResource(R.drawable.ic_star_black_24dp);
            } else {
                imgStar.setImageResource(R.drawable.ic_star_border_black_24dp);
            }

            holder.progressView.addView(imgStar);
        }

        // Only night mode sets a card color here; in day mode the card keeps whatever background
        // it already has.
        if (Constant.getNightMode(context)) {
            holder.cell.setCardBackgroundColor(Color.parseColor("#1E2834"));
        }

        holder.tv_title.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return levelsList.size();
    }

    public interface ItemClick {
        void itemClick(String levelId, String levelName);

        void showToast();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_score;
        ImageView image_lock;
        CardView cell;
        LinearLayout progressView;
        RelativeLayout layout_lock;

        private ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.text_no);
            tv_score = view.findViewById(R.id.tv_score);
            progressView = view.findViewById(R.id.progressView);
            image_lock = view.findViewById(R.id.image_lock);
            cell = view.findViewById(R.id.cell);
            layout_lock = view.findViewById(R.id.layout_lock);
        }
    }
}
