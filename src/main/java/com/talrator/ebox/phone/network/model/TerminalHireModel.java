/*
 * A terminal with its default and available hire rules, from Api.getHireTerminalRule.
 */
package com.talrator.ebox.phone.network.model;

import java.util.List;

public class TerminalHireModel {
    public TerminalModel terminal;
    public TerminalHireRuleModel default_rule;
    public List<TerminalHireRuleModel> rules;
}
