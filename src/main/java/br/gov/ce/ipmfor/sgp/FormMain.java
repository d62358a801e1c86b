/*
 * Applet screen for fingerprint enrollment: init builds a panel that shows the last captured image
 * above a scrolling, read-only log, then creates a Util bound to this applet and puts it in
 * enrollment mode. Util calls back into writeLog and showImage as samples arrive, so the log area
 * and the image field are the state the two classes share. destroy hands shutdown to Util.close,
 * which stops the capture and exits the process.
 */
package br.gov.ce.ipmfor.sgp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class FormMain extends JApplet {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;

	private JTextArea logTextArea;
	private JScrollPane logScrollPane;

	private BufferedImage fingerprintImage;
	private JPanel fingerprintViewPanel;
	private Util fingerprintSDK;
	private volatile Thread backgroundColorReset;


	@Override
	public void init() {
		try {
			// If the system look and feel cannot be set, the stack trace is printed and the
			// default look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			e.printStackTrace();
		}

		setSize(480, 500);
		// The log area must exist before Util is created, because the Util constructor writes to
		// the log at once.
		setContentPane(createContentPane());

		fingerprintSDK = new Util(this);

		// With the flag already true, the first sample creates the extraction and enrollment
		// objects and adds to them.
		fingerprintSDK.setEnrollment(true);
		System.out.println("SGP - Método Init() chamado");
	}

	@Override
	public void start() {
		super.start();
		System.out.println("SGP - Método Start() chamado");
	}

	@Override
	public void stop() {
		super.stop();
		System.out.println("SGP - Método Stop() chamado");
	}

	@Override
	public void destroy() {
		super.destroy();
		// close stops the capture and then ends the JVM with System.exit.
		fingerprintSDK.close();
		System.out.println("SGP - Método Destroy() chamado");
	}

	private Container createContentPane() { 
		contentPane = new JPanel(new BorderLayout());
		contentPane.add(createFingerprintViewPanel(), BorderLayout.CENTER);
		contentPane.add(createLogArea(), BorderLayout.SOUTH);

		return contentPane;
	}

	private Component createLogArea() {
		logTextArea = new JTextArea();
		logTextArea.setEditable(false);
		logTextArea.setLineWrap(true);
		logTextArea.setFont(Font.decode("arial-13"));

		logScrollPane = new JScrollPane(logTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// A preferred width of 0 is enough because BorderLayout stretches the SOUTH component to
		// full width; the 130 px height is kept, and the image panel takes the rest.
		logScrollPane.setPreferredSize(new Dimension(0, 130));
		logScrollPane.setAutoscrolls(true);
		logScrollPane.setBorder(new CompoundBorder(new EmptyBorder(2, 2, 2, 2), new BevelBorder(BevelBorder.LOWERED)));
		return logScrollPane;
	}

	/**
	 * Appends without touching the background colour, unlike the two-argument version.
	 */
	public void writeLog(String text) {
		logTextArea.append(text + "\n");
		// The scroll is posted to the event queue so it runs after the text area has grown, which
		// moves the bar to the real bottom.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JScrollBar vbar = logScrollPane.getVerticalScrollBar();
				vbar.setValue(vbar.getMaximum());
			}
		});
	}

	/**
	 * Colours are white for nothing, green for success, yellow for alert and red for warning. A
	 * null or other type keeps the current colour. Every call starts its own thread that sets
	 * white again after two seconds, unless a newer call has started another.
	 */
	public void writeLog(String text, MessageType type) {
		if(type == MessageType.nothing) {
			logTextArea.setBackground(Color.WHITE);
		} else if(type == MessageType.success) {
			logTextArea.setBackground(Color.green);
		} else if(type == MessageType.alert) {
			logTextArea.setBackground(Color.YELLOW);
		} else if(type == MessageType.warning) {
			logTextArea.setBackground(Color.RED);
		}

		logTextArea.append(text + "\n");
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JScrollBar vbar = logScrollPane.getVerticalScrollBar();
				vbar.setValue(vbar.getMaximum());
			}
		});

		// The field is overwritten before the thread starts, and it is volatile, so each sleeping
		// thread can compare itself with the latest one; for calls at 0 s and 1 s, the first
		// thread wakes at 2 s, sees a newer thread and does nothing, and the second sets white at
		// 3 s.
		backgroundColorReset = new Thread(){
			@Override 
			public void run(){
				try {
					sleep(2000);
					if(backgroundColorReset == this) {
						logTextArea.setBackground(Color.WHITE);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		backgroundColorReset.start();
	}

	public void showImage(BufferedImage image) {
		// repaint leads to the view panel's paintComponent, which draws this image.
		fingerprintImage = image;
		this.repaint();
	}

	protected JComponent createFingerprintViewPanel() {
		fingerprintViewPanel = new JPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				// Before the first sample the field is null, so only the background is painted.
				if(fingerprintImage != null) {
					Insets insets = this.getInsets();
					int x = insets.left;
					int y = insets.top;
					// The image is stretched to the area inside the border, and its aspect ratio
					// is not kept.
					int w = this.getWidth() - insets.right - insets.left;
					// For example, with insets of 4 on each side, a panel 480 px wide draws the
					// image 472 px wide.
					int h = this.getHeight() - insets.bottom - insets.top;
					g.drawImage(fingerprintImage, x, y, w, h, null);
				}
			}
		};

		fingerprintViewPanel.setBorder(new CompoundBorder(new EmptyBorder(2,2,2,2), new BevelBorder(BevelBorder.LOWERED)));
		return fingerprintViewPanel;
	}
}
