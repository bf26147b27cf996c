/*
 * Lists language names and highlights the one whose code equals the current language code by
 * drawing its text white, while every other row is drawn black. A tap passes the tapped language
 * name, not its index, to OnLanguageClick.
 */
package com.altenix.tespotensiakademik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.util.Constant;

import id.altenix.tespotensiakademik.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    
    Context context;
    OnLanguageClick onLanguageClick;
    /**
     * Holds display names; each is turned into a code with Constant.getLanguageCodeFromLanguage to
     * find the current language.
     */
    List<String> languageList;
    
    public LanguageAdapter(Context context, List<String> languageList, OnLanguageClick onLanguageClick) {
        this.context = context;
        this.languageList = languageList;
        this.onLanguageClick = onLanguageClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_language.setText(languageList.get(position));
        // Codes are compared ignoring case, so "EN" and "en" count as the same language.
        if (Constant.getLanguageCode(context).equalsIgnoreCase(Constant.getLanguageCodeFromLanguage(context, languageList.get(position)))) {
            holder.cell.setBackgroundResource(R.drawable.language_select);
            holder.txt_language.setTextColor(Color.WHITE);
        } else {
            holder.cell.setBackgroundResource(R.drawable.language_select);
            holder.txt_language.setTextColor(Color.BLACK);
        }

    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    public interface OnLanguageClick {
        void onClick(String language);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_language;
        LinearLayout cell;

        ViewHolder(View v) {
            super(v);
            txt_language = v.findViewById(R.id.txt_language);
            cell = v.findViewById(R.id.cell);
            // The position is read at click time, so the name passed on matches the row's current
            // place in languageList.
            v.setOnClickListener(v1 -> {
                if (onLanguageClick != null) {
                    onLanguageClick.onClick(languageList.get(getAdapterPosition()));
                }
            });
        }
    }
}
