/*
 * Starts the application through main and drives its window with a java.awt.Robot, which moves the
 * mouse, clicks and types real key events. After each action the test polls the text panes for the
 * expected log lines. collect gathers every component once a frame shows; index 0 is taken as the
 * server's widget and index 1 as the client's. A real display is required, because the Robot
 * constructor throws on a headless one.
 */
package org.fenroria.bigx.net.gameplugin.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

/** Drives the bench that main opens as a user would, with the mouse and the keyboard. */
class MainApplicationFrameTest {

	private final Robot robot = new Robot();
	private final List<Component> components = new ArrayList<>();

	MainApplicationFrameTest() throws Exception {
		// Waits 20 ms after each generated event so Swing can handle it before the next one.
		robot.setAutoDelay(20);
	}

	/**
	 * Walks depth-first in container order; the index 0 and 1 choices below rely on this order.
	 */
	private void collect(Container container) {
		for (Component component : container.getComponents()) {
			components.add(component);
			if (component instanceof Container)
				collect((Container) component);
		}
	}

	private <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : components)
			if (type.isInstance(component) && !(type == JEditorPane.class && component instanceof JTextPane))
				found.add(type.cast(component));
		return found;
	}

	/** The buttons with this text, the server's before the client's. */
	private List<JButton> buttons(String text) {
		List<JButton> found = new ArrayList<>();
		for (JButton button : all(JButton.class))
			if (text.equals(button.getText()))
				found.add(button);
		return found;
	}

	private void click(Component component) {
		Point point = component.getLocationOnScreen();
		robot.mouseMove(point.x + component.getWidth() / 2, point.y + component.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	private void type(String lowercaseLetters) {
		for (char letter : lowercaseLetters.toCharArray()) {
			// VK_A to VK_Z are consecutive key codes, so 'p' becomes VK_A + 15. Shift is never
			// pressed, so only lowercase letters can be typed.
			robot.keyPress(KeyEvent.VK_A + letter - 'a');
			robot.keyRelease(KeyEvent.VK_A + letter - 'a');
		}
		robot.waitForIdle();
	}

	private static void waitFor(JTextPane pane, String text) throws InterruptedException {
		// Checks up to 100 times, 100 ms apart, about ten seconds in all, before the final
		// assertion.
		for (int i = 0; i < 100 && !pane.getText().contains(text); i++)
			Thread.sleep(100);
		assertTrue(pane.getText().contains(text), "no " + text + " in " + pane.getText());
	}

	@Test
	void benchSendsBothWaysAndStartsTheSecondClient() throws Exception {
		MainApplicationFrame.main(new String[0]);
		Frame frame = null;
		// main shows the frame asynchronously, so getFrames is polled for up to ten seconds. If
		// several frames are showing, the last one listed is used.
		for (int i = 0; i < 100 && frame == null; i++) {
			Thread.sleep(100);
			for (Frame open : Frame.getFrames())
				if (open.isShowing())
					frame = open;
		}
		robot.waitForIdle();
		collect(frame);
		JTextPane serverPane = all(JTextPane.class).get(0);
		JTextPane clientPane = all(JTextPane.class).get(1);
		JEditorPane serverField = all(JEditorPane.class).get(0);
		JEditorPane clientField = all(JEditorPane.class).get(1);
		List<JButton> sendButtons = buttons("Send");

		// The client connects on its own at start-up, and its pane logs the server's grant.
		waitFor(clientPane, "[From Server] Access Granted.");

		click(clientField);
		type("ping");
		click(sendButtons.get(1));
		waitFor(serverPane, "data[ping");

		click(serverField);
		type("pong");
		click(sendButtons.get(0));
		waitFor(serverPane, "Server Sent: pong");
		waitFor(clientPane, "data[pong");

		// The first Start Communication button must start another client, whose grant is logged
		// against Server_1.
		click(buttons("Start Communication").get(0));
		waitFor(clientPane, "[From Server_1] Access Granted.");
	}
}
