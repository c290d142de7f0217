/*
 * Connects the set-password screen's views to InputPassActivity. bind finds each required view by
 * id, casts it into the matching field, and gives the commit button a debounced click listener
 * that calls commit(); unbind clears the three fields again. bind has to run before the activity
 * touches any of these fields.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class InputPassActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.InputPassActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.editTxt_input_pass, "field 'editTxtInputPass'");
		target.editTxtInputPass = finder.castView(view, R.id.editTxt_input_pass, "field 'editTxtInputPass'");
		view = finder.findRequiredView(source, R.id.editTxt_input_pass_twice, "field 'editTxtInputPassTwice'");
		target.editTxtInputPassTwice = finder.castView(view, R.id.editTxt_input_pass_twice, "field 'editTxtInputPassTwice'");
		view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
		target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
		// The debouncing wrapper drops rapid repeat taps, so a quick double tap does not call
		// commit() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.commit();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.editTxtInputPass = null;
		target.editTxtInputPassTwice = null;
		target.btnCommit = null;
	}
}
