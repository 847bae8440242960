/*
 * Process-wide singleton that holds the six app lists AppListLoader builds in the background and
 * hands to its callback: normal, forced and all lists for both startup and association control.
 * Each setter copies the given entries into a list the singleton owns, replacing what was there,
 * and the two normal-list setters also recount the entries whose setting is 2. Readers get the
 * live stored lists, so a later load overwrites the same objects they already hold.
 */
package com.lenovo.tablet.autostartmaster.library.model;

import java.util.ArrayList;
import java.util.List;

public final class ControllableLists {
    private static ControllableLists instance;
    private int autoEnabledCount = 0;
    private int assocEnabledCount = 0;
    private final List<ControllableApp> autoList = new ArrayList<ControllableApp>();
    private final List<ControllableApp> assocList = new ArrayList<ControllableApp>();
    private final List<ControllableApp> autoForcedList = new ArrayList<ControllableApp>();
    private final List<ControllableApp> assocForcedList = new ArrayList<ControllableApp>();
    private final List<ControllableApp> autoAllList = new ArrayList<ControllableApp>();
    private final List<ControllableApp> assocAllList = new ArrayList<ControllableApp>();

    private ControllableLists() {}
    /**
     * Created on the first call; every later call, from any thread, returns that same instance.
     */
    public static ControllableLists getInstance() {
        if (instance == null)
            instance = new ControllableLists();
        return instance;
    }

    public int getAutoEnabledCount() {
        return autoEnabledCount;
    }

    /**
     * Returns the stored list itself; edits made through it leave autoEnabledCount unchanged until
     * setAutoList runs again.
     */
    public List<ControllableApp> getAutoList() {
        return autoList;
    }

    /**
     * Clears first so repeated loads replace rather than append. Example: entries with settings 2,
     * 1, 2 and -1 give autoEnabledCount 2. A null list makes addAll throw after the list has
     * already been cleared and the count reset to 0.
     */
    public void setAutoList(List<ControllableApp> list) {
        autoList.clear();
        autoEnabledCount = 0;
        autoList.addAll(list);
        for (ControllableApp app : list)
            if (app.getControlSetting() == 2)
                autoEnabledCount++;
    }

    public int getAssocEnabledCount() {
        return this.assocEnabledCount;
    }

    public List<ControllableApp> getAssocList() {
        return this.assocList;
    }

    /**
     * Same replace-and-recount rule as setAutoList, applied to the association list and
     * assocEnabledCount.
     */
    public void setAssocList(List<ControllableApp> list) {
        assocList.clear();
        assocEnabledCount = 0;
        assocList.addAll(list);
        for (ControllableApp app : list)
            if (app.getControlSetting() == 2)
                assocEnabledCount++;
    }

    public List<ControllableApp> getAutoForcedList() {
        return autoForcedList;
    }

    /**
     * Replaces contents without counting, so forced entries never affect an enabled count.
     */
    public void setAutoForcedList(List<ControllableApp> list) {
        autoForcedList.clear();
        autoForcedList.addAll(list);
    }

    public List<ControllableApp> getAssocForcedList() {
        return assocForcedList;
    }

    public void setAssocForcedList(List<ControllableApp> list) {
        assocForcedList.clear();
        assocForcedList.addAll(list);
    }

    public List<ControllableApp> getAutoAllList() {
        return autoAllList;
    }

    /**
     * Holds separate entry objects from autoList even for the same package, as built by
     * AppListLoader.
     */
    public void setAutoAllList(List<ControllableApp> list) {
        autoAllList.clear();
        autoAllList.addAll(list);
    }

    public List<ControllableApp> getAssocAllList() {
        return assocAllList;
    }

    public void setAssocAllList(List<ControllableApp> list) {
        assocAllList.clear();
        assocAllList.addAll(list);
    }

    @Override
    public String toString() {
        return new StringBuilder("ControllableLists[")
                .append("auto enabled:")
                .append(autoEnabledCount)
                .append(", ")
                .append("auto count:")
                .append((autoList != null) ? autoList.size() : 0)
                .append(", ")
                .append("assoc enabled:")
                .append(assocEnabledCount)
                .append(", ")
                .append("assoc count:")
                .append((assocList != null) ? assocList.size() : 0)
                .append("]")
                .toString();
    }
}
