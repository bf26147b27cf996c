/*
 * Reminder entry with an int id; its time, repeat setting and on flag are all strings.
 */
package com.altenix.tespotensiakademik.model;

public class ReminderModel {
    public int id;
    public String time;
    public String repeat;
    public String ison;
}
