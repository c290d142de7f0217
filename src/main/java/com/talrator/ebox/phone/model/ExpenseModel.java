/*
 * Flat Serializable record of one charge, with public fields and no methods, so it can go through
 * Java serialization or be read directly.
 */
package com.talrator.ebox.phone.model;

import java.io.Serializable;

public class ExpenseModel implements Serializable {

    public int id;
    public String url;
    public int rule_id;
    public int rule_type;
    public String rule_type_verbose;
    public int charge;
    public int charge_type;
    public String charge_type_verbose;
    public String terminal_code;
    public String order_id;
    public int operator_id;
    public int city_id;
    public int dot_id;
    public String created_at;
    public String updated_at;
}
