/*
 * Callback reporting that an achievement, named by a string, became selected or deselected.
 */
package mibevel.superdavid.fragments;

public interface AchievementStatusListener {
    void onStatusChange(String achievement, boolean isSelected);
}
