package com.CalraNex.Volcanobackgroundimage;

/**
 * One ad setup, parsed from a string of eight comma-separated values: dailyShowLimit,
 * dailyClickLimit, startAfterCount, showAfterCount, maxShows, network, unitId, extraRequestCode.
 * dailyShowLimit and dailyClickLimit are today's limits of shows and of clicks, so a string with
 * fewer values leaves them at 0 and no ad is shown.
 */
public class ekaling {
    long dailyShowLimit, dailyClickLimit, startAfterCount, showAfterCount, maxShows, extraRequestCode;
    String network, unitId;

    ekaling(String setup) {
        String[] values = setup.split(",");
        if (values.length < 8) {
            return;
        }
        dailyShowLimit = Long.parseLong(values[0]);
        dailyClickLimit = Long.parseLong(values[1]);
        startAfterCount = Long.parseLong(values[2]);
        showAfterCount = Long.parseLong(values[3]);
        maxShows = Long.parseLong(values[4]);
        network = values[5];
        unitId = values[6];
        extraRequestCode = Long.parseLong(values[7]);
    }
}
