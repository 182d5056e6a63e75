package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

class LoopTrackHeaderTest {

    @Test
    void keysStepPanWetAndDryWithinTheirRanges() {
        ParameterPanel header = new ParameterPanel();
        header.secondValueField.setText("95");
        DialogKeysTest.press(header.secondValueField, JComponent.WHEN_FOCUSED, KeyEvent.VK_PAGE_UP);
        assertEquals("100", header.secondValueField.getText());
        DialogKeysTest.press(header.secondValueField, JComponent.WHEN_FOCUSED, KeyEvent.VK_DOWN);
        assertEquals("99", header.secondValueField.getText());
        header.thirdValueField.setText("50");
        DialogKeysTest.press(header.thirdValueField, JComponent.WHEN_FOCUSED, KeyEvent.VK_UP);
        assertEquals("51", header.thirdValueField.getText());
        header.fourthValueField.setText("5");
        DialogKeysTest.press(header.fourthValueField, JComponent.WHEN_FOCUSED, KeyEvent.VK_PAGE_DOWN);
        assertEquals("0", header.fourthValueField.getText());
    }
}
