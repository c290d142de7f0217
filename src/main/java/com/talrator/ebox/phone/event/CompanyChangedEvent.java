/*
 * Immutable event carrying the chosen courier company's display name and numeric id, read through
 * the two getters.
 */
package com.talrator.ebox.phone.event;

/**
 * 选择了快递公司
 */
public class CompanyChangedEvent {
    private final String companyName;
    private final int companyId;

    public CompanyChangedEvent(String companyName, int companyId) {
        this.companyName = companyName;
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyId() {
        return companyId;
    }
}
