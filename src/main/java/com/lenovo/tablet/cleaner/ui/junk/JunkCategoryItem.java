/*
 * Data for one junk category row: its JunkType, a label string resource, a logo drawable resource
 * and a stats text, the only field that setStats can change later. Instances come from the nested
 * Builder, whose setters each return the builder so calls chain before build.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public final class JunkCategoryItem {

    @StringRes
    private int labelRes;
    private JunkType category;
    @DrawableRes
    private int logoRes;
    private String stats;

    public void setStats(String stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        return "JunkCategoryItem(category=" + this.category + ", labelRes=" + this.labelRes + ", logoRes=" + this.logoRes + ", stats=" + this.stats + ")";
    }

    /**
     * Package-private, so code outside this package creates items through newBuilder.
     */
    JunkCategoryItem(JunkType category, @StringRes int labelRes, @DrawableRes int logoRes,String stats) {
        this.category = category;
        this.labelRes = labelRes;
        this.logoRes = logoRes;
        this.stats = stats;
    }

    public static JunkCategoryItem.Builder newBuilder() {
        return new JunkCategoryItem.Builder();
    }

    public  JunkType getCategory(){
        return category;
    }

    public int getLabelRes(){
        return labelRes;
    }

    public int getLogoRes(){
        return logoRes;
    }

    public String getStats(){
        return stats;
    }



    /**
     * Unset fields keep their defaults, 0 for the resource ids and null for category and stats,
     * and build passes them through unchanged.
     */
    public static class Builder{
        private int labelRes;
        private JunkType category;
        private String stats;
        private int logoRes;

        Builder(){
        }

        public JunkCategoryItem.Builder labelRes(@StringRes int labelRes){
            this.labelRes = labelRes;
            return this;
        }

        public JunkCategoryItem.Builder category(JunkType category){
            this.category=category;
            return this;
        }

        public JunkCategoryItem.Builder stats(String stats){
            this.stats = stats;
            return this;
        }

        public JunkCategoryItem build(){
            return new JunkCategoryItem(this.category,this.labelRes,this.logoRes,this.stats);
        }

        public JunkCategoryItem.Builder logoRes(@DrawableRes int logoRes){
            this.logoRes = logoRes;
            return this;
        }

        public String toString(){
            return "JunkCategoryItem.JunkCategoryItemBuilder(category=" + this.category + ", labelRes=" + this.labelRes + ", logoRes=" + this.logoRes + ", stats=" + this.stats + ")";

        }
    }
}
