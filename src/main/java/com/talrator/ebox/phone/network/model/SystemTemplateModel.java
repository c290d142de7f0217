/*
 * One system SMS template inside a SystemTemplateRecord page.
 */
package com.talrator.ebox.phone.network.model;

public class SystemTemplateModel {

    public String _id;
    public int crts;
    public boolean is_added;
    public String tmpl;
    public String title;
    public int upts;

}
