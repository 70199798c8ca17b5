/*
 * Holds the watermark settings and lets them travel through a Parcel: text, size, rotation, color,
 * alpha, offsets, a reference height and a list of strings. CameraActivity reads one from JSON,
 * scales its font size and offsets by its page height over ivHeight, and draws the tiled stamp
 * from it. writeToParcel and the Parcel constructor must keep the same field order, because fields
 * are read back by position.
 */
package com.beltedor.watermark.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RubberConfigBean implements Parcelable {
    private int fontSize;
    private int rotation;
    private int color;
    private int alpha;
    private String content;
    /**
     * Offsets are kept in the space of a page ivHeight pixels tall, so a saved x of 100 with
     * ivHeight 1000 becomes 125.2 on a 1252 px page.
     */
    private float offestX;
    private float offestY;
    /**
     * Page height that the offsets and font size were saved against; the camera screen divides by
     * it to rescale them.
     */
    private int ivHeight;
    private List<String> quickList;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public RubberConfigBean(String content, int fontSize, int rotation, int color, int alpha, float offestX, float offestY, int ivHeight, List<String> quickList) {
        this.content = content;
        this.fontSize = fontSize;
        this.rotation = rotation;
        this.color = color;
        this.alpha = alpha;
        this.offestX = offestX;
        this.offestY = offestY;
        this.ivHeight = ivHeight;
        this.quickList = quickList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }


    public List<String> getQuickList() {
        return quickList;
    }

    public float getOffestX() {
        return offestX;
    }

    public void setOffestX(float offestX) {
        this.offestX = offestX;
    }

    public float getOffestY() {
        return offestY;
    }

    public void setOffestY(float offestY) {
        this.offestY = offestY;
    }

    public int getIvHeight() {
        return ivHeight;
    }

    public void setIvHeight(int ivHeight) {
        this.ivHeight = ivHeight;
    }

    public void setQuickList(List<String> quickList) {
        this.quickList = quickList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the read order in the Parcel constructor below, so adding or moving a
        // field means changing both.
        dest.writeString(this.content);
        dest.writeInt(this.fontSize);
        dest.writeInt(this.rotation);
        dest.writeInt(this.color);
        dest.writeInt(this.alpha);
        dest.writeFloat(this.offestX);
        dest.writeFloat(this.offestY);
        dest.writeInt(this.ivHeight);
        dest.writeStringList(this.quickList);
    }

    protected RubberConfigBean(Parcel in) {
        this.content = in.readString();
        this.fontSize = in.readInt();
        this.rotation = in.readInt();
        this.color = in.readInt();
        this.alpha = in.readInt();
        this.offestX = in.readFloat();
        this.offestY = in.readFloat();
        this.ivHeight = in.readInt();
        // A null list written by writeStringList comes back as null, and a non-null list comes
        // back as a new ArrayList.
        this.quickList = in.createStringArrayList();
    }

    /**
     * Lets the platform rebuild instances, and arrays of them, when the bean is read back from a
     * Parcel.
     */
    public static final Creator<RubberConfigBean> CREATOR = new Creator<RubberConfigBean>() {
        @Override
        public RubberConfigBean createFromParcel(Parcel source) {
            return new RubberConfigBean(source);
        }

        @Override
        public RubberConfigBean[] newArray(int size) {
            return new RubberConfigBean[size];
        }
    };
}
