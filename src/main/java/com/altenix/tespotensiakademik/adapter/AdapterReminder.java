/*
 * Binds reminder records to rows with their time, day list, on/off switch and delete button. The
 * switch writes the new state straight to the database through DatabaseAccess, then reports the
 * row position to the listener. Delete only reports the reminder's database id; removing it and
 * refreshing the list is up to the listener. The listener is optional: without setInterface the
 * switch still saves, but nothing else is told. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.altenix.tespotensiakademik.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ReminderModel;
import com.google.gson.Gson;

import id.altenix.tespotensiakademik.R;

import java.util.List;

/**
 * One row a reminder: its time, its days, an on/off switch that is stored at once, and delete.
 */
public class AdapterReminder extends RecyclerView.Adapter<AdapterReminder.ViewHolder> {

    List<ReminderModel> reminderModelList;
    Activity context;
    deleteInter deleteInter;

    public AdapterReminder(List<ReminderModel> reminderModelList, Activity context) {
        this.reminderModelList = reminderModelList;
        this.context = context;
    }

    public void setInterface(deleteInter deleteInter) {
        this.deleteInter = deleteInter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReminderModel model = reminderModelList.get(position);
        holder.txt_time.setText(model.time);
        // repeat holds a JSON array of day names, joined for display; an array of "a" and "b"
        // shows as "a, b".
        holder.txt_days.setText(TextUtils.join(", ", new Gson().fromJson(model.repeat, String[].class)));
        // The old listener is cleared before setChecked so that reusing a row for another reminder
        // does not fire it and save the wrong reminder's state.
        holder.switch_on.setOnCheckedChangeListener(null);
        // Only the string "1" means on; any other value, including null, shows as off.
        holder.switch_on.setChecked("1".equals(model.ison));
        holder.switch_on.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DatabaseAccess.getInstance(context).updateIsON(model.id, isChecked ? "1" : "0");
            if (deleteInter != null) {
                // The position is read when the switch is tapped, not captured at bind time, so it
                // follows the row if the list has shifted.
                deleteInter.onDoUpdate(holder.getAdapterPosition());
            }
        });
        holder.btn_delete.setOnClickListener(v -> {
            if (deleteInter != null) {
                // Passes the reminder's database id, not its list position.
                deleteInter.onDoDelete(model.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminderModelList.size();
    }

    public interface deleteInter {
        void onDoDelete(int id);

        void onDoUpdate(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_time, txt_days;
        Switch switch_on;
        ImageView btn_delete;

        ViewHolder(View view) {
            super(view);
            txt_time = view.findViewById(R.id.txt_time);
            txt_days = view.findViewById(R.id.txt_days);
            switch_on = view.findViewById(R.id.switch_on);
            btn_delete = view.findViewById(R.id.btn_delete);
        }
    }
}
