/*
 * Checks that CharacterParser spells Chinese names in full pinyin, keeping digits as they are, and
 * that PinyinComparator sorts models by their sort letter with "#" after the letters. For example,
 * the order #, D, B becomes B, D, #.
 */
package com.dordator.developer.xzkh.activity.AddressBook;

import static org.junit.Assert.assertEquals;

import com.dordator.developer.xzkh.model.ShangjiaModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinyinComparatorTest {

    private static ShangjiaModel sorted(String letter) {
        ShangjiaModel model = new ShangjiaModel();
        model.setSortLetters(letter);
        return model;
    }

    @Test
    public void namesSpellInFullPinyinAndSortByLetterWithHashLast() {
        assertEquals("baihuo7hao", CharacterParser.getInstance().getSelling("百货7号"));
        List<ShangjiaModel> list = new ArrayList<>(Arrays.asList(sorted("#"), sorted("D"), sorted("B")));
        list.sort(new PinyinComparator());
        assertEquals("B", list.get(0).getSortLetters());
        assertEquals("D", list.get(1).getSortLetters());
        assertEquals("#", list.get(2).getSortLetters());
    }
}
