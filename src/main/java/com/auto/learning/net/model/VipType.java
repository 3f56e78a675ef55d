/*
 * Serializable, read-only description of one VIP card offer: a numeric type, a name, a price, two
 * card images and two lists of image urls, all exposed through getters.
 */
package com.auto.learning.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * A kind of VIP card that can be bought.
 */
public class VipType implements Serializable {
    private int type;
    private String name;
    /**
     * price is text rather than a number, so any sum or comparison must parse it first.
     */
    private String price;
    private String cardImg;
    private String cardImg2;
    private List<String> imgs;
    private List<String> imgs2;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCardImg2() {
        return cardImg2;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<String> getImgs2() {
        return imgs2;
    }
}
