/*
 * Lists saved reminders and adds new ones. The add button opens a time picker, the chosen time is
 * formatted into the time field, and a second dialog collects the repeat weekdays; both values are
 * then inserted through DatabaseAccess. After each insert, delete or update, setAdapter reloads
 * the list from the database and calls AlarmReceiver.setReminders so the alarms follow the stored
 * rows. Deleting also detaches and reattaches the fragment, which builds its view again through
 * onCreateView.
 */
package com.altenix.tespotensiakademik.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.adapter.AdapterReminder;
import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ReminderModel;
import com.altenix.tespotensiakademik.receiver.AlarmReceiver;
import com.altenix.tespotensiakademik.util.Constant;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class TimePickerFragment extends Fragment implements AdapterReminder.deleteInter {

    View view;

    RecyclerView rec_remind;
    AdapterReminder adapter;
    FloatingActionButton btn_add;
    DatabaseAccess manager;
    /**
     * Carries the picked time from the picker callback to the OK button of the days dialog, which
     * reads it when inserting.
     */
    String time = null;
    List<ReminderModel> reminderModelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_reminder, container, false);
        init();
        return view;
    }

    private void init() {
        manager = DatabaseAccess.getInstance(getActivity());
        rec_remind = view.findViewById(R.id.rec_remind);
        btn_add = view.findViewById(R.id.btn_add);
        rec_remind.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setAdapter();
        btn_add.setOnClickListener(v -> {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            // The picker opens at the current hour and minute in 12-hour mode. The seconds value
            // it returns is ignored, and the chosen hour and minute are set on today's date before
            // formatting with Constant.simpleDateFormat.
            TimePickerDialog tpd = TimePickerDialog.newInstance((view, hourOfDay, minute1, second) -> {
                Calendar dateTime = Calendar.getInstance();
                dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                dateTime.set(Calendar.MINUTE, minute1);
                time = Constant.simpleDateFormat.format(dateTime.getTime());
                showDialog();
            }, hour, minute, false);
            // Uses the dark picker theme when night mode is on.
            tpd.setThemeDark(Constant.getNightMode(requireActivity()));
            tpd.show(requireFragmentManager(), "Timepickerdialog");
        });

    }


    /**
     * Each call replaces the list and adapter with fresh database rows. This fragment is
     * registered again as the listener because the adapter is a new object.
     */
    public void setAdapter() {
        reminderModelList = manager.getReminderData();
        adapter = new AdapterReminder(reminderModelList, getActivity());
        rec_remind.setAdapter(adapter);
        adapter.setInterface(this);
        AlarmReceiver.setReminders(getActivity());
    }

    public void showDialog() {
        Constant.setDefaultLanguage(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Constant.setDefaultLanguage(getActivity());
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_repeate_days, null);
        builder.setView(dialogView);
        CheckBox cb_sun, cb_mon, cb_tue, cb_wed, cb_thu, cb_fri, cb_sat;
        cb_sun = dialogView.findViewById(R.id.cb_sun);
        cb_mon = dialogView.findViewById(R.id.cb_mon);
        cb_tue = dialogView.findViewById(R.id.cb_tue);
        cb_wed = dialogView.findViewById(R.id.cb_wed);
        cb_thu = dialogView.findViewById(R.id.cb_thu);
        cb_fri = dialogView.findViewById(R.id.cb_fri);
        cb_sat = dialogView.findViewById(R.id.cb_sat);
        TextView btn_ok, btn_cancel;
        btn_ok = dialogView.findViewById(R.id.btn_ok);
        btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        // Boxes are listed Monday first, so index i must match the same position in
        // Constant.getReminderDaysList(). For example, checking Tuesday and Sunday stores entries
        // 1 and 6.
        List<CheckBox> buttonList = new ArrayList<>();
        buttonList.add(cb_mon);
        buttonList.add(cb_tue);
        buttonList.add(cb_wed);
        buttonList.add(cb_thu);
        buttonList.add(cb_fri);
        buttonList.add(cb_sat);
        buttonList.add(cb_sun);

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        builder.setTitle(getResources().getString(R.string.repeat));
        List<String> days = new ArrayList<>();
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // Unchecked days are skipped, so with nothing checked the empty JSON array [] is stored.
        // The reminder is saved as enabled.
        btn_ok.setOnClickListener(view1 -> {
            for (int i = 0; i < buttonList.size(); i++) {
                if (buttonList.get(i).isChecked()) {
                    days.add(Constant.getReminderDaysList().get(i));
                }
            }
            String daysStr = new Gson().toJson(days);
            manager.insertReminder(time, daysStr, true);
            setAdapter();
            alertDialog.dismiss();
        });
        btn_cancel.setOnClickListener(view1 -> alertDialog.dismiss());

    }

    @Override
    public void onDoDelete(int position) {
        manager.deleteReminder(position);
        setAdapter();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().detach(this).attach(this).commit();
    }

    @Override
    public void onDoUpdate(int position) {
        // Only reloads, which also reschedules the alarms from the current database rows.
        setAdapter();
    }
}
