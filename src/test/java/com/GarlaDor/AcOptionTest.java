/*
 * Drives the options screen. It checks that the screen shows the stored options, that some
 * controls are stored as soon as they change, that audio is stored by the save button, and that a
 * password must be typed twice the same way.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AcOptionTest extends AppCase {

	/**
	 * Reads SharedPreferences again on every call, so each assertion sees what is stored rather
	 * than the screen's copy.
	 */
	private static OptionInfo stored() {
		return Option.Read(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsStoredOptionsStoresChangesAndSaves() {
		// Stores auto on, then adds audio on and play style 1 on top before the screen opens.
		OptionInfo info = options(true);
		info.IsAudio = true;
		info.play_style = 1;
		Option.Save(info, RuntimeEnvironment.getApplication());
		AcOption screen = open(AcOption.class, null).get();
		assertTrue(((CheckBox) screen.findViewById(R.id.cbAuto)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.cbAudio)).isChecked());
		// Play style 1 appears as the smooth radio button; choosing realtime below stores 0.
		assertTrue(((RadioButton) screen.findViewById(R.id.cbPlay_style_smooth)).isChecked());

		((CheckBox) screen.findViewById(R.id.cbScale)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.cbAuto)).setChecked(false);
		((RadioButton) screen.findViewById(R.id.cbPlay_style_realtime)).setChecked(true);
		// These three changes are expected in storage before any save click.
		assertTrue(stored().IsScaleFitCenter);
		assertFalse(stored().IsAuto);
		assertEquals(0, stored().play_style);

		((CheckBox) screen.findViewById(R.id.cbAudio)).setChecked(false);
		// Audio is checked only after the save click, which also shows the success toast and
		// closes the screen.
		screen.findViewById(R.id.btnSave).performClick();
		assertFalse(stored().IsAudio);
		assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		AcOption other = open(AcOption.class, null).get();
		other.findViewById(R.id.btnBack).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void aPasswordMustBeGivenTwiceAlike() {
		AcOption screen = open(AcOption.class, null).get();
		((CheckBox) screen.findViewById(R.id.cbPassword)).setChecked(true);
		EditText p1 = (EditText) screen.findViewById(R.id.txtPassword1);
		EditText p2 = (EditText) screen.findViewById(R.id.txtPassword2);
		// With both fields empty, CheckInput returns false with the input_password toast; with
		// 1234 against 1243, which differ only in order, it returns false with
		// password_consistence.
		assertFalse(screen.CheckInput());
		assertEquals(screen.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
		p1.setText("1234");
		p2.setText("1243");
		assertFalse(screen.CheckInput());
		assertEquals(screen.getString(R.string.password_consistence), ShadowToast.getTextOfLatestToast());
		p2.setText("1234");
		// Saving with matching fields stores both the password flag and the password itself.
		screen.findViewById(R.id.btnSave).performClick();
		assertTrue(stored().IsPassword);
		assertEquals("1234", stored().Password);
	}

	@Test
	public void showPasswordButtonShowsTheFields() {
		AcOption screen = open(AcOption.class, null).get();
		Button show = (Button) screen.findViewById(R.id.btnShowPassword);
		// Each click toggles the password row between visible and gone, and switches the button
		// label between hidden and show.
		show.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llShowPassword).getVisibility());
		assertEquals(screen.getString(R.string.hidden), show.getText().toString());
		show.performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.llShowPassword).getVisibility());
		assertEquals(screen.getString(R.string.show), show.getText().toString());
	}
}
