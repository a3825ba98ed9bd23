/*
 * Ad pacing values with no setters: how many counted views bring an interstitial, and how many
 * seconds a user reward keeps ads away.
 */
package app.eltelor.pvp.model;

public class Setting {
    /**
     * The tests see 5 push the interstitial past 3 views.
     */
    private int numberOfMaxViewBeforeShowAdAndroid;
    private long blockAdInterval;

    /**
     * @param blockAdInterval how long a reward blocks ads, in seconds
     */
    public Setting(int numberOfMaxViewBeforeShowAdAndroid, long blockAdInterval) {
        this.numberOfMaxViewBeforeShowAdAndroid = numberOfMaxViewBeforeShowAdAndroid;
        this.blockAdInterval = blockAdInterval;
    }

    public int getNumberOfMaxViewBeforeShowAdAndroid() {
        return numberOfMaxViewBeforeShowAdAndroid;
    }

    public long getBlockAdInterval() {
        return blockAdInterval;
    }
}
