// Stand-in for the page that embeds the applet: does the browser plug-in's part as host.
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import br.gov.ce.ipmfor.sgp.FormMain;

public class AppletHost {
	public static void main(String[] args) {
		FormMain applet = new FormMain();
		applet.init();
		applet.start();

		JFrame frame = new JFrame("SGP");
		frame.add(applet);
		frame.getContentPane().setPreferredSize(applet.getSize());
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Closing runs stop, then destroy, as a plug-in does; the frame stays open.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.setVisible(true);
	}
}
