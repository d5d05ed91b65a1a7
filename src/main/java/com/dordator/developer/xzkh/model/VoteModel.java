/*
 * Groups a question's id and name with its OptionsModel list, whose Percen values give each
 * option's share.
 */
package com.dordator.developer.xzkh.model;

import java.util.List;

/**
 * A questionnaire question with its options.
 */
public class VoteModel {
    private String Id;
    private String Name;
    /**
     * Kept by reference, not copied, and null until setOptions runs.
     */
    private List<OptionsModel> Options;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<OptionsModel> getOptions() {
        return Options;
    }

    public void setOptions(List<OptionsModel> Options) {
        this.Options = Options;
    }
}
