package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Stand-in for the host program: the generic view of an IP's parameters, a row each
 *
 */
public class IpParametersView extends JPanel
{
	private static final long serialVersionUID = 1L;
	/** Parameters of the IP    */
	protected ParamManager paramManager;
	/** Rows shown    */
	private List<ParameterProperty> m_clProperties = new ArrayList<>();

	public IpParametersView(final ParamManager clParamManager)
	{
		super(new GridLayout(0, 2, 8, 4));
		paramManager = clParamManager;
		rebuild();
	}

	@Override
	public IpParametersView clone()
	{
		return new IpParametersView(paramManager);
	}

	/** Write the edited parameter into the IP
	 * @param clParameterProperty : Edited row
	 */
	public void verifyFieldAction(final ParameterProperty clParameterProperty)
	{
		paramManager.setParameter(clParameterProperty.getCorrespondingParameter());
	}

	/** Write every shown parameter into the IP    */
	public void apply()
	{
		for (final ParameterProperty clProperty : m_clProperties)
			paramManager.setParameter(clProperty.getCorrespondingParameter());
	}

	public boolean save()
	{
		apply();
		return true;
	}

	public boolean restoreDefaultValues()
	{
		paramManager.restoreDefaultValuesParameters();
		paramManager.updateIpParameters();
		rebuild();
		return true;
	}

	public Parameter getParameter(final String sName)
	{
		for (final Parameter clParameter : paramManager.getIpParameters())
			if (clParameter.getName().equals(sName))
				return clParameter;
		return null;
	}

	public ParameterProperty getProperty(final Parameter clParameter)
	{
		for (final ParameterProperty clProperty : m_clProperties)
			if (clProperty.getName().equals(clParameter.getName()))
				return clProperty;
		return null;
	}

	/** Hook for the plug-in's view, called with the new rows before they are shown
	 * @param clParamPropertyList : New rows
	 */
	protected void doSpecificStaffOnPropertiesBeforePopulating(final List<ParameterProperty> clParamPropertyList)
	{
	}

	/** Make a row per parameter and show them: a combo box of the possible values or the plain
	 * value, red when invalid, blue when changed due to a dependency
	 */
	public void rebuild()
	{
		m_clProperties = new ArrayList<>();
		for (final Parameter clParameter : paramManager.getIpParameters())
			m_clProperties.add(new ParameterProperty(clParameter));
		doSpecificStaffOnPropertiesBeforePopulating(m_clProperties);
		removeAll();
		for (final ParameterProperty clProperty : m_clProperties)
		{
			final Parameter clParameter = clProperty.getCorrespondingParameter();
			final JComponent clField;
			if (clParameter.getPossibleValues().isEmpty())
				clField = new JLabel(clParameter.getCurrentValue());
			else
			{
				final JComboBox<String> clBox = new JComboBox<>(clParameter.getPossibleValues().toArray(new String[0]));
				clBox.setSelectedItem(clParameter.getCurrentValue());
				clBox.addActionListener(clEvent -> {
					clParameter.setCurrentValue((String) clBox.getSelectedItem());
					verifyFieldAction(clProperty);
				});
				clField = clBox;
			}
			clField.setForeground(clParameter.getValid() ? Color.BLACK : Color.RED);
			final JLabel clName = new JLabel(clProperty.getName());
			clName.setForeground(clProperty.isChangedDueToDependency() ? Color.BLUE : Color.BLACK);
			clProperty.updateShortDescription();
			clName.setToolTipText(clProperty.getShortDescription());
			clField.setToolTipText(clProperty.getShortDescription());
			add(clName);
			add(clField);
		}
		revalidate();
		repaint();
	}
}
