/*
 * The same window as Main, with German labels and status texts. It keeps its own static
 * LFSRegistry and widgets, and the registry logic is unchanged. The extension chooser, the action
 * button and the re-check button each end in updateRegistryInfo, which reads the registry state
 * and decides whether the action button installs or removes the binding.
 */
package main;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class Main_de extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the registry for "set" as soon as the class loads, with no path yet; installing takes
	 * the path from the text field.
	 */
	private static final LFSRegistry lfsreg = new LFSRegistry("set", "");
	private static final String[] extList = {"set (Setup)", "spr (Hotlap)", "mpr (Replay)", "lyt (Layout)"};

	static final JButton	cmdAbout	= new JButton("Homepage");
	static final JButton	cmdExt		= new JButton(" ");
	static final JButton	cmdUpdate	= new JButton("Erneut Prüfen");
	static final JComboBox	jcbEXT		= new JComboBox();
	static final JLabel		lblAbout	= new JLabel("(c) 2006 author@mail.example");
	static final JLabel		lblLFSPath	= new JLabel("LFS-Ordner");
	static final JLabel		lblStat		= new JLabel(" ");
	static final JTextField	txtLFSPath	= new JTextField("");
	/**
	 * An empty path field only takes the focus back. A non-empty path is normalized by setLFSPath
	 * before install writes the keys.
	 */
	static final ActionListener 	actInstall = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(txtLFSPath.getText().equals("")) {
				txtLFSPath.requestFocus();
			}
			else {
				lfsreg.setLFSPath(txtLFSPath.getText());
				lfsreg.install();
				updateRegistryInfo();
			}
		}
	};
	static final ActionListener	actDeinstall = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			lfsreg.uninstall();
			updateRegistryInfo();
		}
	};

	public Main_de() {
		try {
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			e.printStackTrace();
		} 

		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("lfsf2f.gif")));
		setTitle("LFS File2Folder");
		setSize(350, 150);
		setResizable(false);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		setLayout(new GridBagLayout());

		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0; g.gridy = 0; g.weightx = 1; g.weighty = 1; g.gridwidth = 1; g.gridheight = 1; g.fill = GridBagConstraints.BOTH; g.anchor = GridBagConstraints.CENTER;

		// Listening starts before the items are added, so selecting the first item through addItem
		// already sets "set" and refreshes. substring(0,3) takes the extension, so "lyt (Layout)"
		// gives "lyt".
		jcbEXT.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lfsreg.setExt(((String)jcbEXT.getSelectedItem()).substring(0,3));
				updateRegistryInfo();
			}
		});
		for(String i : extList)
			jcbEXT.addItem(i);

		add(jcbEXT, g);

		// The status label spans columns 1 and 2 next to the chooser. Later rows place the path,
		// the buttons, a spacer and the credit line on the same three columns.
		g.gridx = 1; g.gridy = 0; g.gridwidth = 2; g.gridheight = 1;
		lblStat.setHorizontalAlignment(JLabel.CENTER);
		add(lblStat, g);

		g.gridx = 0; g.gridy = 1; g.gridwidth = 1; g.gridheight = 1;
		add(lblLFSPath, g);

		g.gridx = 1; g.gridy = 1; g.gridwidth = 2; g.gridheight = 1;
		add(txtLFSPath, g);

		g.gridx = 1; g.gridy = 2; g.gridwidth = 1; g.gridheight = 1; cmdExt.setSize(110,50);
		add(cmdExt, g);

		g.gridx = 2; g.gridy = 2;
		cmdUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateRegistryInfo();
			}
		});
		add(cmdUpdate, g);

		g.gridx = 0; g.gridy = 3; g.gridwidth = 3; g.gridheight = 1;
		add(new JLabel(" "), g);

		g.gridx = 0; g.gridy = 4; g.gridwidth = 2; g.gridheight = 1;
		lblAbout.setHorizontalAlignment(JLabel.CENTER);
		add(lblAbout, g);

		g.gridx = 2; g.gridy = 4; g.gridwidth = 1; g.gridheight = 1;
		cmdAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Passes the homepage address to rundll32 to open it with the system's default
					// handler. Any IOException is only printed.
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://homepage.example/");
				}
				catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		add(cmdAbout, g);

		// Labels the action button from the current registry state before the window becomes
		// visible.
		updateRegistryInfo();

		setVisible(true);
	}

	public static void updateRegistryInfo() {
		lfsreg.refresh();

		// Each case removes both listeners and then adds one, so the button always has exactly
		// one. Install is wired for a missing or foreign binding, and removal for an existing LFS
		// binding.
		switch(lfsreg.getStatus()) {
			case LFSRegistry.NOT_EXISTS:
			cmdExt.setText("Aufspielen");
			lblStat.setText("Noch nicht installiert.");

			cmdExt.removeActionListener(actDeinstall);
			cmdExt.removeActionListener(actInstall);
			cmdExt.addActionListener(actInstall);

			lblStat.setForeground(Color.ORANGE);
			break;

			case LFSRegistry.EXISTS:
			cmdExt.setText("Ersetzen");
			lblStat.setText("Bereits belegt!");

			cmdExt.removeActionListener(actDeinstall);
			cmdExt.removeActionListener(actInstall);
			cmdExt.addActionListener(actInstall);

			lblStat.setForeground(Color.RED);
			break;

			case LFSRegistry.ALLREADY_LFS:
			cmdExt.setText("Entfernen");
			lblStat.setText("Offenbar installiert.");

			cmdExt.removeActionListener(actDeinstall);
			cmdExt.removeActionListener(actInstall);
			cmdExt.addActionListener(actDeinstall);

			lblStat.setForeground(Color.BLUE);
			break;
		}
	}

	public static void main(String[] args) {
		new Main_de();
	}
}
