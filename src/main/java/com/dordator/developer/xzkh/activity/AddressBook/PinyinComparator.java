/*
 * Orders ShangjiaModel items by their sort letters in plain string order, except that "#" goes
 * after every other value.
 */
package com.dordator.developer.xzkh.activity.AddressBook;

import com.dordator.developer.xzkh.model.ShangjiaModel;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ShangjiaModel> {

    @Override
    public int compare(ShangjiaModel o1, ShangjiaModel o2) {
        // Equal values are checked first, so two "#" items compare as 0 and not as 1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
