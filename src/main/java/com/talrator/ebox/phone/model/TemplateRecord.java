/*
 * One page of templates, with both cursors and an sms_template string kept beside the list.
 */
package com.talrator.ebox.phone.model;

import java.util.List;

public class TemplateRecord {

    public String next_cursor;
    public String previous_cursor;
    public String sms_template;
    public List<TemplateModel> sms_data;

}
