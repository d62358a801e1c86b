/*
 * Connects the first fingerprint reader found to a capture session and turns the captured samples
 * into an enrollment template. The constructor registers this object as the sensor, status and
 * data listener and starts capturing; each dataAcquired shows the sample's image in FormMain,
 * restarts capture and feeds the sample to enrollment. Once enrollment reports a ready template,
 * the template is serialized, Base64-encoded and passed to the page's JavaScript function
 * fingerprint. isEnrollment, enrollment and featureExtraction carry the progress between calls,
 * and close ends everything by exiting the JVM.
 */
package br.gov.ce.ipmfor.sgp;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.DPFPCapturePriority;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPDataListener;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusListener;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorListener;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.processing.DPFPSampleConversion;
import com.digitalpersona.onetouch.processing.DPFPTemplateStatus;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;

import java.awt.image.BufferedImage;

import netscape.javascript.JSObject;

import sun.misc.BASE64Encoder;

public class Util implements DPFPReaderStatusListener, DPFPSensorListener, DPFPDataListener{
	private FormMain ui;
	private boolean isEnrollment;

	private DPFPCapture capture;
	private DPFPReadersCollection readers;
	private DPFPSample sample;
	private DPFPEnrollment enrollment;
	private DPFPSampleConversion conversor;
	private DPFPFeatureExtraction featureExtraction;

	public Util(FormMain ui) {
		try {
			this.ui = ui;

			// The list is read once, and index 0 is the reader used here and in
			// readerDisconnected.
			readers = DPFPGlobal.getReadersFactory().getReaders();
			
			// Without a reader, capture stays null and no listener is added, so dataAcquired never
			// fires; close checks for that null.
			if(readers.size() > 0) {
				ui.writeLog("O leitor " + readers.get(0).getProductName() + " está conectado!", MessageType.alert);
				
				capture = DPFPGlobal.getCaptureFactory().createCapture();
				capture.setReaderSerialNumber(readers.get(0).getSerialNumber());
				capture.setPriority(DPFPCapturePriority.CAPTURE_PRIORITY_LOW);

				capture.addSensorListener(this);
				capture.addReaderStatusListener(this);
				capture.addDataListener(this);

				capture.startCapture();
			} else {
				ui.writeLog("Conecte um leitor biométrico compatível e reinicie a aplicação.", MessageType.warning);
			}
		} catch (Exception e) {
			ui.writeLog("Ocorreu um erro ao inicar a aplicação", MessageType.warning);
			e.printStackTrace();
		}
	}

	public boolean isEnrollment() {
	    return isEnrollment;
	}
	
	public void setEnrollment(boolean isEnrollment) {
		this.isEnrollment = isEnrollment;
	}

	/**
	 * Replacing both objects drops any features collected so far.
	 */
	private void initEnrollment() {
		featureExtraction = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
		enrollment = DPFPGlobal.getEnrollmentFactory().createEnrollment();
	}
	
	/**
	 * The three empty sensor handlers exist only to satisfy the listener interface.
	 */
	@Override
	public void fingerGone(DPFPSensorEvent event) {
	}

	@Override
	public void fingerTouched(DPFPSensorEvent event) {
	}

	@Override
	public void imageAcquired(DPFPSensorEvent event) {
	}

	@Override
	public void readerConnected(DPFPReaderStatusEvent event) {
		 // The text already ends in a newline and writeLog adds another, so a blank line follows.
		 ui.writeLog("Aguardando leitura...\n");
	}

	@Override
	public void readerDisconnected(DPFPReaderStatusEvent event) {
		ui.writeLog("O sensor " + readers.get(0).getProductName() + " foi desconectado deste computador.\n", MessageType.warning);
	}

	@Override
	public void dataAcquired(DPFPDataEvent event) {
		// Capture is paused while the sample is converted and shown, and it is started again
		// before the enrollment work runs.
		capture.stopCapture();
		sample = event.getSample();
		conversor = DPFPGlobal.getSampleConversionFactory();
		ui.showImage((BufferedImage) conversor.createImage(sample));
		ui.writeLog("Imagem capturada!");
		capture.startCapture();
		
		// The extraction and enrollment objects are created on the first sample. Once a template
		// has been sent or the enrollment has failed, isEnrollment is false, so the else branch
		// starts a new enrollment with fresh objects.
		if(isEnrollment) {
		    // Both are null only before the first enrollment; since FormMain sets the flag true
		    // before any sample, the first sample takes this path.
		    if(enrollment == null && featureExtraction == null) {
		    	initEnrollment();
		    }
			
			enrollment();
		} else {
			isEnrollment = true;
			initEnrollment();
			enrollment();
		}
	}
	
	@SuppressWarnings("restriction")
	public void enrollment() {
		DPFPFeatureSet featureSet = null;
	
		try {
			// If the sample's quality is too low, the exception below is only printed, the
			// enrollment is left unchanged, and the user sees just the capture message.
			featureSet = featureExtraction.createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
			enrollment.addFeatures(featureSet);

			if(enrollment.getTemplateStatus().equals(DPFPTemplateStatus.TEMPLATE_STATUS_READY)) {
				ui.writeLog("Leitura da digital efetuada com sucesso!", MessageType.success);
				sendEncodedTemplate(enrollment.getTemplate());
				// Clearing the flag makes the next sample start a new enrollment through the else
				// branch in dataAcquired.
				isEnrollment = false;
			} else if(enrollment.getTemplateStatus().equals(DPFPTemplateStatus.TEMPLATE_STATUS_FAILED)) {
				ui.writeLog("As leituras não conferem! Realize uma nova leitura.", MessageType.warning);
				// Samples that do not match fail the enrollment, so the next sample starts a new one.
				isEnrollment = false;
			} else {
				// The status is neither ready nor failed, so the flag stays true and the next
				// sample adds to the same enrollment.
				ui.writeLog("Quantidade de leituras insuficiente!");
				ui.writeLog("Realize mais uma leitura!", MessageType.alert);
			}
		} catch(DPFPImageQualityException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("restriction")
	private void sendEncodedTemplate(DPFPTemplate template) {
		// The template's serialized bytes become a Base64 string so they can be passed to
		// JavaScript as text.
		String b64 = new BASE64Encoder().encode(template.serialize());
		// getWindow returns the browser window that holds the applet, and call runs the page's
		// global function fingerprint with the string as its only argument.
		JSObject win = JSObject.getWindow(ui);
		win.call("fingerprint", new Object[]{b64});
	}
	
	public void close() {
		// capture is null when no reader was found at startup.
		if(capture != null) {
			if (capture.isStarted()) {
				capture.stopCapture();
			}
		}

		capture = null;
		readers = null;
		sample = null;
		enrollment = null;
		conversor = null;
		featureExtraction = null;

		System.gc();
		System.exit(0);
	}
}
