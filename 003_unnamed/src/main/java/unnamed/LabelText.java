package unnamed;

import javax.swing.JLabel;

import com.evdelor.oreffect.EffectFont;

final class LabelText extends JLabel
{
	LabelText(String text)
	{
		super(text);
		setFont(EffectFont.SMALLFONT);
	}
}
