// Stand-in for the reader SDK: the reader is a folder, and each image file put into it is one
// finger on the reader.
package com.digitalpersona.onetouch.capture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPDataListener;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusListener;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorListener;

public class DPFPCapture {
	private final List<DPFPSensorListener> sensorListeners = new ArrayList<>();
	private final List<DPFPReaderStatusListener> readerStatusListeners = new ArrayList<>();
	private final List<DPFPDataListener> dataListeners = new ArrayList<>();
	private File folder;
	private volatile Thread thread;
	// Whether the folder was there at the last look; null before the first look.
	private Boolean connected;

	public void setReaderSerialNumber(String serialNumber) {
		folder = new File(serialNumber);
	}

	/**
	 * The priority is ignored in this stub, unlike the SDK's capture, which uses it to decide
	 * which capture gets the reader's events.
	 */
	public void setPriority(DPFPCapturePriority priority) {
	}

	public void addSensorListener(DPFPSensorListener listener) {
		sensorListeners.add(listener);
	}

	public void addReaderStatusListener(DPFPReaderStatusListener listener) {
		readerStatusListeners.add(listener);
	}

	public void addDataListener(DPFPDataListener listener) {
		dataListeners.add(listener);
	}

	public boolean isStarted() {
		return thread != null;
	}

	public void startCapture() {
		Thread started = new Thread(this::watch);
		started.setDaemon(true);
		thread = started;
		started.start();
	}

	/**
	 * Does not wait for the capture thread, since a listener calls this from that thread. A thread
	 * that was stopped takes no further file.
	 */
	public void stopCapture() {
		thread = null;
	}

	private void watch() {
		try {
			while(thread == Thread.currentThread()) {
				look();
				Thread.sleep(200);
			}
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
	}

	// Synchronized, so a thread started by a listener waits until the look that started it ends.
	private synchronized void look() {
		boolean present = folder.isDirectory();
		if(connected == null || connected != present) {
			connected = present;
			DPFPReaderStatusEvent statusEvent = new DPFPReaderStatusEvent();
			for(DPFPReaderStatusListener listener : readerStatusListeners) {
				if(present) {
					listener.readerConnected(statusEvent);
				} else {
					listener.readerDisconnected(statusEvent);
				}
			}
		}

		File[] files = folder.listFiles();
		if(files == null) {
			return;
		}
		Arrays.sort(files);
		for(File file : files) {
			BufferedImage image = read(file);
			if(thread != Thread.currentThread()) {
				return;
			}
			if(image == null) {
				continue;
			}
			BufferedImage gray = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
			gray.getGraphics().drawImage(image, 0, 0, null);

			DPFPSensorEvent sensorEvent = new DPFPSensorEvent();
			for(DPFPSensorListener listener : sensorListeners) {
				listener.fingerTouched(sensorEvent);
				listener.imageAcquired(sensorEvent);
			}
			file.delete();
			DPFPDataEvent dataEvent = new DPFPDataEvent(new DPFPSample(gray));
			for(DPFPDataListener listener : dataListeners) {
				listener.dataAcquired(dataEvent);
			}
			for(DPFPSensorListener listener : sensorListeners) {
				listener.fingerGone(sensorEvent);
			}
		}
	}

	// Null for a file that is not an image.
	private static BufferedImage read(File file) {
		try {
			return file.isFile() ? ImageIO.read(file) : null;
		} catch(IOException e) {
			return null;
		}
	}
}
