/*
 * A page of system SMS templates from Api.getSystemTemplateList, with its own cursor fields rather
 * than PageModel's.
 */
package com.talrator.ebox.phone.network.model;

import java.util.List;

public class SystemTemplateRecord {

    public String next_cursor;
    public String previous_cursor;

    public String sms_template;
    public List<SystemTemplateModel> sms_templates;
}
