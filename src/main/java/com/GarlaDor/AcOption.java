/*
 * Options screen that loads an OptionInfo with Option.Read, mirrors it into password fields, check
 * boxes and two play-style radio buttons, and writes it back with Option.Save. IsAuto, scale and
 * play style are saved as soon as they change, and clearing the password box saves too. The Save
 * button first validates the passwords with CheckInput, then copies password, auto, audio and
 * old-device settings into info, saves and closes the screen. Listeners are attached before the
 * initial setChecked calls, so filling in the form can itself trigger saves.
 */
package com.GarlaDor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

public class AcOption extends Activity {
	private EditText txtPassword1;
	private EditText txtPassword2;
	private Button btnShowPassword;
	private LinearLayout llShowPassword;
	private CheckBox cbPassword;
	private CheckBox cbAuto;
	private CheckBox cbSupportdevice;
	private CheckBox cbScale;
	private CheckBox cbAudio;
	private RadioButton cbPlay_style_smooth;
	private RadioButton cbPlay_style_realtime;
	private Button btnSave;
	/**
	 * Working copy of the stored options, shared by every listener and saved whole on each change.
	 */
	private OptionInfo info;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_option_2);
		info = Option.Read(this);
		InitView();
	}

	public void InitView() {

		this.btnBack=(Button) findViewById(R.id.btnBack);
		this.btnBack.setOnClickListener(new OnClick());

		this.btnShowPassword=(Button) findViewById(R.id.btnShowPassword);
		this.btnShowPassword.setOnClickListener(new OnClick());

		this.llShowPassword=(LinearLayout) findViewById(R.id.llShowPassword);
		this.txtPassword1=(EditText) findViewById(R.id.txtPassword1);
		this.txtPassword2=(EditText) findViewById(R.id.txtPassword2);
		// Both fields start with the stored password, so an unchanged pair passes the match test
		// in CheckInput.
		this.txtPassword1.setText(this.info.Password);
		this.txtPassword2.setText(this.info.Password);

		this.btnSave=(Button) findViewById(R.id.btnSave);
		this.btnSave.setOnClickListener(new OnClick());

		this.cbPassword=(CheckBox) findViewById(R.id.cbPassword);
		this.cbPassword.setOnCheckedChangeListener(new OnChange());
		this.cbPassword.setChecked(info.IsPassword);


		this.cbAuto=(CheckBox) findViewById(R.id.cbAuto);
		// setChecked fires the listener only when the state changes, so a stored IsAuto of true
		// makes OnChange save the just-read info right away.
		this.cbAuto.setOnCheckedChangeListener(new OnChange());
		this.cbAuto.setChecked(info.IsAuto);

		this.cbSupportdevice=(CheckBox) findViewById(R.id.cbSupportdevice);
		// No listener is attached here or on the audio box, so these two values reach storage only
		// through Save.
		this.cbSupportdevice.setChecked(info.Supportonlyolddevice);

		this.cbScale=(CheckBox) findViewById(R.id.cbScale);
		this.cbScale.setOnCheckedChangeListener(new OnChange());
		this.cbScale.setChecked(info.IsScaleFitCenter);

		this.cbAudio=(CheckBox) findViewById(R.id.cbAudio);
		this.cbAudio.setChecked(info.IsAudio);

		this.cbPlay_style_realtime=(RadioButton) findViewById(R.id.cbPlay_style_realtime);
		this.cbPlay_style_realtime.setOnCheckedChangeListener(new OnChange());
		// play_style 0 checks realtime and 1 checks smooth; any other value leaves both unchecked.
		if(info.play_style == 0)
			this.cbPlay_style_realtime.setChecked(true);

		this.cbPlay_style_smooth=(RadioButton) findViewById(R.id.cbPlay_style_smooth);
		this.cbPlay_style_smooth.setOnCheckedChangeListener(new OnChange());
		if(info.play_style == 1)
			this.cbPlay_style_smooth.setChecked(true);

		// Sets field enablement from the box directly, because the listener does not fire when the
		// box simply stays unchecked.
		if (this.cbPassword.isChecked() == false) {
			this.txtPassword1.setEnabled(false);
			this.txtPassword2.setEnabled(false);
			info.IsPassword=false;
		} else {
			this.txtPassword1.setEnabled(true);
			this.txtPassword2.setEnabled(true);
			info.IsPassword=true;
		}


	}

	/**
	 * Returns true when password protection is off, or when both fields are non-empty and equal;
	 * no trimming is done, so "12" and "12 " fail the match. Each failure shows a toast before
	 * returning false.
	 */
	public boolean CheckInput() {
		boolean result=false;

		String p1=this.txtPassword1.getEditableText().toString();
		String p2=this.txtPassword2.getEditableText().toString();

		if(this.cbPassword.isChecked())
		{
			if(p1.equals("")==true||p2.equals("")==true)
			{
				Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
				return result;
			}
			else
			{
				if(p1.equals(p2)==false)
				{
					Toast.makeText(this, R.string.password_consistence, Toast.LENGTH_SHORT).show();
					return result;
				}
			}
		}
		result=true;
		return result;
	}

	class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			switch (v.getId()) {
				case R.id.btnBack:
		   			AcOption.this.finish();
		   			break;
				case R.id.btnSave:
					AcOption.this.Save();
					break;
				case R.id.btnShowPassword:
					AcOption.this.ShowPassword();
					break;
				default:
					break;
			}

		}
	}

	class OnChange implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Compares by reference to tell which control fired, since one OnChange class serves
			// all of them.
			if(buttonView==AcOption.this.cbPassword)
			{
				// Checking the box only enables editing, and the password is stored later by Save;
				// unchecking saves at once.
				if(isChecked)
				{
					AcOption.this.txtPassword1.setEnabled(true);
					AcOption.this.txtPassword2.setEnabled(true);
				}
				else
				{
					AcOption.this.txtPassword1.setEnabled(false);
					AcOption.this.txtPassword2.setEnabled(false);
					AcOption.this.info.IsPassword=AcOption.this.cbPassword.isChecked();
					Option.Save(AcOption.this.info, AcOption.this);
				}
			}else if(buttonView==AcOption.this.cbAuto){
				AcOption.this.info.IsAuto = isChecked;
				Option.Save(AcOption.this.info, AcOption.this);
			}else if(buttonView==AcOption.this.cbScale){
				AcOption.this.info.IsScaleFitCenter = isChecked;
				Option.Save(AcOption.this.info, AcOption.this);
			}else if(buttonView==AcOption.this.cbPlay_style_realtime){
				// Each radio button saves only when it becomes checked, so switching style writes
				// once, not again for the button being turned off.
				if(isChecked){
					AcOption.this.info.play_style = 0;
					Option.Save(AcOption.this.info, AcOption.this);
				}
			}else if(buttonView==AcOption.this.cbPlay_style_smooth){
				if(isChecked){
					AcOption.this.info.play_style = 1;
					Option.Save(AcOption.this.info, AcOption.this);
				}
			}
		}

	}

	/**
	 * Toggles the password area between visible and gone, flips the button text to match, then
	 * calls Save, which also closes the screen if CheckInput passes.
	 */
	public void ShowPassword() {
		if (this.llShowPassword.getVisibility() == View.GONE) {
			this.btnShowPassword.setText(getString(R.string.hidden));
			this.llShowPassword.setVisibility(View.VISIBLE);
			info.IsPassword=false;
			Save();
		} else {
			this.btnShowPassword.setText(getString(R.string.show));
			this.llShowPassword.setVisibility(View.GONE);
			info.IsPassword=false;
			Save();
		}
	}

	/**
	 * Leaves the screen open when validation fails; on success it copies the form into info,
	 * saves, shows a toast and finishes. Scale and play style are not copied here because their
	 * listeners already keep info current.
	 */
	public void Save() {
		if (this.CheckInput() == true) {
			this.info.IsPassword=cbPassword.isChecked();
			this.info.Password=txtPassword1.getEditableText().toString();
			this.info.IsAuto=this.cbAuto.isChecked();
			this.info.IsAudio=this.cbAudio.isChecked();
			this.info.Supportonlyolddevice=this.cbSupportdevice.isChecked();
			Option.Save(this.info, this);
			Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();
			finish();
		}
	}



}
