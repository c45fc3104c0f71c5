/*
 * Plain name and selection flag, defaulting to "" and false, with no Gson annotations.
 */
package com.rentenix.life.model;

public class hobbies {
    public String name="";
    public boolean isSelected = false;
}
