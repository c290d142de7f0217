/*
 * A page of hire orders from Api.getTerminalHire, with PageModel cursors.
 */
package com.talrator.ebox.phone.network.model;

import java.util.List;

public class TerminalHireListModel extends PageModel {
    public List<TerminalHireDetailModel> orders;
}
