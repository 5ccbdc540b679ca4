package com.CalraNex.Volcanobackgroundimage;

/**
 * One ad setup, parsed from a string of eight comma-separated values: stationary, noaa, flame,
 * gibson, succeed, emergence, managers, forgive. stationary and noaa are today's limits of shows
 * and of clicks, so a string with fewer values leaves them at 0 and no ad is shown.
 */
public class ekaling {
    long stationary, noaa, flame, gibson, succeed, forgive;
    String emergence, managers;

    ekaling(String setup) {
        String[] values = setup.split(",");
        if (values.length < 8) {
            return;
        }
        stationary = Long.parseLong(values[0]);
        noaa = Long.parseLong(values[1]);
        flame = Long.parseLong(values[2]);
        gibson = Long.parseLong(values[3]);
        succeed = Long.parseLong(values[4]);
        emergence = values[5];
        managers = values[6];
        forgive = Long.parseLong(values[7]);
    }
}
