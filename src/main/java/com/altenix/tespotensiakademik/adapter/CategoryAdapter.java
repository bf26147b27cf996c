/*
 * Lists categories vertically, each row holding a horizontal list of that category's
 * sub-categories. The category list and the sub-category map are the caller's own objects, kept by
 * reference. Each bind looks up the map by category id and builds a new SubAdapter, so a notify
 * after the map changes shows the new entries. The one click listener given to the constructor is
 * passed to every row's SubAdapter.
 */
package com.altenix.tespotensiakademik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.model.CategoryModel;
import com.altenix.tespotensiakademik.model.SubCategoryModel;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the categories, each with its sub-categories in a row shown by SubAdapter.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    Activity context;
    List<CategoryModel.Category> categoryList;
    Map<String, List<SubCategoryModel.SubCategory>> subCategoryMap;
    SubAdapter.SubItemClick subItemClick;

    /**
     * subCategoryMap holds each category's sub-categories by category id; a category without an
     * entry shows an empty row until it is filled and the item is notified.
     */
    public CategoryAdapter(Activity context, List<CategoryModel.Category> categoryList, Map<String, List<SubCategoryModel.SubCategory>> subCategoryMap, SubAdapter.SubItemClick subItemClick) {
        this.context = context;
        this.categoryList = categoryList;
        this.subCategoryMap = subCategoryMap;
        this.subItemClick = subItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel.Category category = categoryList.get(position);
        holder.txt_category.setText(category.name);
        List<SubCategoryModel.SubCategory> subList = subCategoryMap.get(category.categoryId);
        // A category whose sub-categories have not arrived gets an empty list, so the row shows no
        // items instead of failing.
        SubAdapter subAdapter = new SubAdapter(context, subList == null ? new ArrayList<>() : subList);
        subAdapter.setSubClickListener(subItemClick);
        // A new adapter is set on every bind, so rebinding always shows the map's current list.
        holder.rec_sub.setAdapter(subAdapter);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_category;
        RecyclerView rec_sub;

        ViewHolder(View view) {
            super(view);
            txt_category = view.findViewById(R.id.txt_category);
            rec_sub = view.findViewById(R.id.rec_sub);
            // The horizontal layout manager is set once per view holder, not on every bind.
            rec_sub.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }
}
