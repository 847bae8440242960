/*
 * Process-wide singleton holding the summary AutoStartInfoLoader produces: the non-forced startup
 * and association lists, the number of entries in each with setting 2, and short text lines
 * describing recent recorded events. Setters copy the given items into lists the singleton owns,
 * replacing earlier contents, so each load overwrites the object the callback already received.
 */
package com.lenovo.tablet.autostartmaster.library.model;

import java.util.ArrayList;
import java.util.List;

public final class MainAutoStartInfos {
    private static MainAutoStartInfos instance;
    private int autoEnabledCount = 0;
    private int assocEnabledCount = 0;
    private final List<ControllableApp> autoList = new ArrayList<ControllableApp>();
    private final List<ControllableApp> assocList = new ArrayList<ControllableApp>();
    private final List<String> recentStates = new ArrayList<String>();

    private MainAutoStartInfos() {}
    public static MainAutoStartInfos getInstance() {
        if (instance == null)
            instance = new MainAutoStartInfos();
        return instance;
    }

    public int getAutoEnabledCount() {
        return autoEnabledCount;
    }

    public int getAssocEnabledCount() {
        return assocEnabledCount;
    }

    /**
     * Counts all entries regardless of setting, unlike getAutoEnabledCount, which counts only
     * setting 2.
     */
    public int getAutoCount() {
        return (autoList != null) ? autoList.size() : 0;
    }

    public int getAssocCount() {
        return (assocList != null) ? assocList.size() : 0;
    }

    public List<ControllableApp> getAutoList() {
        return autoList;
    }

    /**
     * Clears, copies and recounts in one pass. Example: settings 2, -1 and 1 give autoEnabledCount
     * 1 while getAutoCount returns 3. Edits made later through getAutoList are not recounted.
     */
    public void setAutoList(List<ControllableApp> list) {
        autoList.clear();
        autoEnabledCount = 0;
        autoList.addAll(list);
        for (ControllableApp app : list)
            if (app.getControlSetting() == 2)
                autoEnabledCount++;
    }

    public List<ControllableApp> getAssocList() {
        return this.assocList;
    }

    public void setAssocList(List<ControllableApp> list) {
        assocList.clear();
        assocEnabledCount = 0;
        assocList.addAll(list);
        for (ControllableApp app : list)
            if (app.getControlSetting() == 2)
                assocEnabledCount++;
    }

    public List<String> getRecentStates() {
        return recentStates;
    }

    /**
     * Replaces the lines wholesale; the loader may pass an empty list, which clears older lines.
     */
    public void setRecentStates(List<String> list) {
        recentStates.clear();
        recentStates.addAll(list);
    }

    @Override
    public String toString() {
        return new StringBuilder("MainAutoStartInfos[")
                .append("auto enabled:")
                .append(autoEnabledCount)
                .append(", ")
                .append("auto count:")
                .append(getAutoCount())
                .append(", ")
                .append("associate enabled:")
                .append(assocEnabledCount)
                .append(", ")
                .append("associate count:")
                .append(getAssocCount())
                .append("]").toString();
    }
}
