/*
 * Holds a list of Hobbies that starts empty and has no Gson annotations.
 */
package com.rentenix.life.model;

import java.util.ArrayList;
import java.util.List;

public class HobbiesDtaa {


    public List<Hobbies> hobbies = new ArrayList<>();

}
