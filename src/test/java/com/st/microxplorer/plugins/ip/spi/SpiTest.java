/*
 * Tests the SPI plug-in on SPI1 of the MCU model. Each test resets the clock, every IP's mode and
 * its defaults, then creates and enables a plug-in. It drives that plug-in through clock events,
 * mode changes and edits in its parameter view. It checks the baud rate text in the model, the
 * configuration state and any error dialog. The model is held statically, so changes from one test
 * would reach the next without that reset.
 */
package com.st.microxplorer.plugins.ip.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.spi.gui.SpiConstants;
import com.st.microxplorer.plugins.ip.spi.gui.SpiParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs of the SPI plug-in, with SPI1 as the host stand-in joins it
 *
 */
public class SpiTest implements SpiConstants
{
	/**
	 * Both fields come from the static MCU, so every test instance works on the same RCC and SPI1
	 * objects.
	 */
	private final RCCService m_clRcc = MxSystem.getMxMcu().getRCCService();
	private final IP m_clSpi1 = MxSystem.getMxMcu().getIps().get(0);
	private Spi m_clSpi;

	@Before
	public void setUp()
	{
		// With 48 MHz and the default prescaler of 8, the expected baud rate is 48000000 / 8 = 6.0
		// MBits/s, as the first test checks.
		m_clRcc.setClockFrequency("APB2", 48000000);
		for (final IP clIp : MxSystem.getMxMcu().getIps())
		{
			clIp.setMode("Full-Duplex Master");
			// This runs after setMode, so the defaults are written into the parameters of the mode
			// just set.
			new ParamManager(clIp).restoreDefaultValuesParameters();
		}
		// The regular expression maps every SPI instance name to this plug-in class, which makes
		// the cast on the next line hold.
		IpPluginManagement.registerViewForDebug(Spi.class, "SPI.*");
		m_clSpi = (Spi) IpPluginManagement.createPlugin(m_clSpi1);
		// No clock event comes after this, so the baud rate that the first test reads must come
		// from enabling alone.
		m_clSpi.onEnable();
	}

	@After
	public void tearDown()
	{
		m_clSpi.onDisable();
	}

	/** @return The parameter view of the plug-in's UI, made anew as the host does */
	private SpiParametersView view()
	{
		// Tests that edit keep one view in a local, because their later checks read rows and flags
		// of that same view.
		return (SpiParametersView) ((Container) m_clSpi.getUI()).getComponent(0);
	}

	/** @return Value of SPI1's parameter in the IP model */
	private String modelValue(final String sName)
	{
		// This reads the IP model, not the view's copies. get() throws when the current mode lacks
		// the parameter; for example, Slave mode has only TIMode.
		return m_clSpi1.getParameters().stream().filter(clParam -> clParam.getName().equals(sName)).findFirst().get().getCurrentValue();
	}

	private String state()
	{
		// mState only changes when the state is recomputed, so the state is recomputed before it
		// is read.
		m_clSpi.setConfigurationState();
		return m_clSpi.mState;
	}

	/** Choose a value as the view's combo box does; a dialog that it brings is read, save is tried
	 * while it shows, then it is closed
	 * @return Title and message of the dialog and whether save was refused, or null without dialog
	 */
	private String edit(final SpiParametersView clView, final String sName, final String sValue) throws InterruptedException
	{
		// A one-element array lets the lambda hand its result back. The loop ends as soon as the
		// array holds a text.
		final String[] sDialog = new String[1];
		// A second thread polls every 50 ms for a showing dialog. It reads the dialog's title and
		// message and tries save while the dialog is still up, then disposes the dialog.
		final Thread clCloser = new Thread(() -> {
			while (sDialog[0] == null)
			{
				for (final Window clWindow : Window.getWindows())
					if (clWindow instanceof JDialog && clWindow.isShowing())
					{
						final JDialog clDialog = (JDialog) clWindow;
						sDialog[0] = clDialog.getTitle() + ": " + ((JOptionPane) clDialog.getContentPane().getComponent(0)).getMessage()
								+ (clView.save() ? "" : " (save refused)");
						clDialog.dispose();
					}
				try
				{
					Thread.sleep(50);
				}
				catch (final InterruptedException clException)
				{
					// An interrupt ends the thread with the result still null. If it arrives
					// outside the sleep, the next sleep throws at once.
					return;
				}
			}
		});
		clCloser.start();
		// These steps do what the combo box listener does: set the view's copy, then verify its
		// row.
		final Parameter clParameter = clView.getParameter(sName);
		clParameter.setCurrentValue(sValue);
		clView.verifyFieldAction(clView.getProperty(clParameter));
		// The thread is joined after the interrupt so that its write to sDialog is seen here.
		clCloser.interrupt();
		clCloser.join();
		return sDialog[0];
	}

	@Test
	public void baudRateOnEnableAndOnEachViewWithItsUnit()
	{
		assertEquals("6.0 MBits/s", modelValue(Parameter_BaudRateCte));
		m_clRcc.setClockFrequency("APB2", 48000);
		// 48000 / 8 = 6000 gives "6.0 KBits/s". Below, 1000 / 8 = 125 gives whole Bits/s with no
		// decimal.
		assertEquals("6.0 KBits/s", view().getParameter(Parameter_BaudRateCte).getCurrentValue());
		m_clRcc.setClockFrequency("APB2", 1000);
		assertEquals("125 Bits/s", view().getParameter(Parameter_BaudRateCte).getCurrentValue());
	}

	@Test
	public void prescalerEditRecomputesOrIsRefusedOverTheMaximum() throws InterruptedException
	{
		final SpiParametersView clView = view();
		// 48 MHz / 4 = 12.0 MBits/s, which is under the 18.0 MBits/s maximum, so no dialog shows.
		assertNull(edit(clView, Parameter_PrescalerCte, "SPI_BAUDRATEPRESCALER_4"));
		assertEquals("12.0 MBits/s", modelValue(Parameter_BaudRateCte));
		final Parameter clBaudRate = clView.getParameter(Parameter_BaudRateCte);
		assertTrue(clView.getProperty(clBaudRate).isChangedDueToDependency());
		clView.rebuild();
		assertFalse(clView.getProperty(clBaudRate).isChangedDueToDependency());

		// 48 MHz / 2 = 24 MBits/s exceeds 18. The edit is refused, the prescaler stays at 4 and
		// the baud rate stays at 12.0.
		final String sDialog = edit(clView, Parameter_PrescalerCte, "SPI_BAUDRATEPRESCALER_2");
		assertTrue(sDialog, sDialog.startsWith("Parameter Error: With this Prescaler value and APB2 Clock Frequency (48.0 MHz), "
				+ "Baud Rate is more than : 18.0 MBits/s.\nPlease set Prescaler more than 4."));
		assertEquals("SPI_BAUDRATEPRESCALER_4", modelValue(Parameter_PrescalerCte));
		assertEquals("12.0 MBits/s", clBaudRate.getCurrentValue());
	}

	@Test
	public void tiModeEditRerunsThePrescalerCheck() throws InterruptedException
	{
		final SpiParametersView clView = view();
		// This sets the copy without verifying it, so 8 becomes its previous value. The check that
		// enabling TI mode reruns puts 8 back.
		clView.getParameter(Parameter_PrescalerCte).setCurrentValue("SPI_BAUDRATEPRESCALER_2");
		assertTrue(edit(clView, Parameter_TIModeCte, "SPI_TIMODE_ENABLE").startsWith("Parameter Error"));
		assertEquals("SPI_BAUDRATEPRESCALER_8", clView.getParameter(Parameter_PrescalerCte).getCurrentValue());
	}

	@Test
	public void clockChangeRecomputesAndFlagsWithoutDialog()
	{
		// 200 MHz / 8 = 25.0 MBits/s exceeds 18. A clock change only marks the prescaler invalid,
		// and no dialog shows.
		m_clRcc.setClockFrequency("APB2", 200000000);
		assertEquals("25.0 MBits/s", modelValue(Parameter_BaudRateCte));
		assertEquals("Error", state());
		assertFalse(view().getParameter(Parameter_PrescalerCte).getValid());
		m_clRcc.setClockFrequency("APB2", 48000000);
		assertEquals("6.0 MBits/s", modelValue(Parameter_BaudRateCte));
		assertEquals("OK", state());
		// A clock of 0 Hz leaves the last baud rate and the state as they were.
		m_clRcc.setClockFrequency("APB2", 0);
		assertEquals("6.0 MBits/s", modelValue(Parameter_BaudRateCte));
		assertEquals("OK", state());
		assertEquals(Arrays.asList("RCC", "DMA"), m_clSpi.getDependencyList());
	}

	@Test
	public void modeChangeReloadsOnlyItsOwnInstance()
	{
		m_clRcc.setClockFrequency("APB2", 200000000);
		final Parameter clTiMode = view().getParameter(Parameter_TIModeCte);
		clTiMode.setCurrentValue("SPI_TIMODE_ENABLE");
		// A mode change of the other SPI instance leaves SPI1's edited TI mode untouched.
		MxSystem.getMxMcu().getIps().get(1).setMode("Full-Duplex Slave");
		assertEquals("SPI_TIMODE_ENABLE", view().getParameter(Parameter_TIModeCte).getCurrentValue());

		// Slave mode has no prescaler, so the state is OK, and TIMode shows the model's value
		// again.
		m_clSpi1.setMode("Full-Duplex Slave");
		assertEquals("OK", m_clSpi.mState);
		assertNull(view().getParameter(Parameter_PrescalerCte));
		assertEquals("SPI_TIMODE_DISABLE", view().getParameter(Parameter_TIModeCte).getCurrentValue());
	}

	@Test
	public void restoreDefaultRecomputesFromTheDefaults() throws InterruptedException
	{
		final SpiParametersView clView = view();
		// 48 MHz / 16 = 3.0 MBits/s.
		edit(clView, Parameter_PrescalerCte, "SPI_BAUDRATEPRESCALER_16");
		assertEquals("3.0 MBits/s", modelValue(Parameter_BaudRateCte));
		clView.restoreDefaultValues();
		assertEquals("SPI_BAUDRATEPRESCALER_8", clView.getParameter(Parameter_PrescalerCte).getCurrentValue());
		assertEquals("6.0 MBits/s", modelValue(Parameter_BaudRateCte));
		m_clSpi1.setMode("Disable");
		// With no parameters in Disable mode, restoring still returns true.
		assertTrue(view().restoreDefaultValues());
	}

	@Test
	public void clockChangeReachesThePluginAfterDisableAndEnable()
	{
		m_clSpi.onDisable();
		m_clSpi1.setMode("Disable");
		m_clSpi.onEnable();
		m_clSpi1.setMode("Full-Duplex Master");
		// 96 MHz / 8 = 12.0 MBits/s, which shows that the clock events reach the plug-in again
		// after it is enabled once more.
		m_clRcc.setClockFrequency("APB2", 96000000);
		assertEquals("12.0 MBits/s", modelValue(Parameter_BaudRateCte));
	}

	@Test
	public void onlyEventsOfTheMcuOrTheSystemAreHandled()
	{
		view().getParameter(Parameter_PrescalerCte).setCurrentValue("SPI_BAUDRATEPRESCALER_2");
		// The event name is the same in both calls, and only its source differs. With prescaler 2,
		// 24 MBits/s gives Error only after the second event.
		m_clSpi.propertyChange(new PropertyChangeEvent(this, "EventGuiUpdateRccFrequencies", null, null));
		assertEquals("OK", state());
		m_clSpi.propertyChange(new PropertyChangeEvent(MxSystem.getMxSystem(), "EventGuiUpdateRccFrequencies", null, null));
		assertEquals("Error", state());
	}

	@Test
	public void applyAndSaveWriteTheViewUnlessAnEditIsBeingVerified() throws InterruptedException
	{
		final SpiParametersView clView = view();
		clView.getParameter(Parameter_TIModeCte).setCurrentValue("SPI_TIMODE_ENABLE");
		clView.apply();
		assertEquals("SPI_TIMODE_ENABLE", modelValue(Parameter_TIModeCte));
		clView.getParameter(Parameter_TIModeCte).setCurrentValue("SPI_TIMODE_DISABLE");
		assertTrue(clView.save());
		assertEquals("SPI_TIMODE_DISABLE", modelValue(Parameter_TIModeCte));
		// Here save is tried while the prescaler edit is being verified, and it returns false.
		assertTrue(edit(clView, Parameter_PrescalerCte, "SPI_BAUDRATEPRESCALER_2").endsWith("(save refused)"));
	}
}
