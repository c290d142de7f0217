/*
 * Orders organizations by their sortLetters string, with "@" before everything and "#" after
 * everything; sortLetters must be non-null.
 */
package com.talrator.ebox.phone.utils;

import com.talrator.ebox.phone.model.DeliveryCompanyModel;

import java.util.Comparator;

/**
 * 按sortLetters对机构排序，"@"靠前，"#"靠后
 */
public class OrganizationComparator implements Comparator<DeliveryCompanyModel.DataEntity.OrganizationsEntity> {

    @Override
    public int compare(DeliveryCompanyModel.DataEntity.OrganizationsEntity o1, DeliveryCompanyModel.DataEntity.OrganizationsEntity o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Neither side is "@" or "#" here, so plain String order applies, e.g. "B" before "C".
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
