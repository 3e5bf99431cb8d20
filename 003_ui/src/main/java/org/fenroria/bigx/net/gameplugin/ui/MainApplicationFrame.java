package org.fenroria.bigx.net.gameplugin.ui;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

import org.fenroria.bigx.net.gameplugin.client.BiGXNetClient;
import org.fenroria.bigx.net.gameplugin.client.BiGXNetClientListener;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;
import org.fenroria.bigx.net.gameplugin.exception.BiGXInternalGamePluginExcpetion;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNullPointerException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetServerPortInUseException;
import org.fenroria.bigx.net.gameplugin.server.BiGXNetServer;
import org.fenroria.bigx.net.gameplugin.server.BiGXNetServerListener;

public class MainApplicationFrame {

	private JFrame MainFrame;

	private JButton btnStartComm;
	private JButton btnClientSend;
	private JButton btnServerSend;

	private BiGXNetServer bigxserver;
	private BiGXNetClient bigxclient;
	/**
	 * Connected only by the Start Communication button and has no Send button, so it only
	 * receives; its packets are logged in the client pane under the "Server_1" label.
	 */
	private BiGXNetClient bigxclient2;
	private JEditorPane epClient;
	private JEditorPane epServer;
	private JTextPane txtpnClient;
	private JTextPane txtpnServer;

	private static String ServerIPAddress = "127.0.0.1";
	/**
	 * Starts at 1331 and is overwritten with the server's reported port in the constructor; the
	 * clients read it after that.
	 */
	private static int ServerPortNumber = 1331;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built and the networking is started on the event dispatch thread; if
		// construction throws, the trace is printed and no frame is shown.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MainApplicationFrame window = new MainApplicationFrame();
					window.MainFrame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public MainApplicationFrame() {
		// Must run first, because the listeners and addMouseListener calls below dereference the
		// panes and buttons it creates.
		UIinitialize();

		try {
			bigxserver = new BiGXNetServer();
			bigxserver.init();

			bigxserver.setReceiveListener(new BiGXNetServerListener() {

				@Override
				public void onMessageReceive(BiGXNetPacket pkt) {
					updatePanelText(true, "[From Client] Packet Information\n" + "command[" + pkt.commandId + "]\n"
							+ "SourceDevie[" + pkt.sourceDevice + "]\n" + "deviceEvent[" + pkt.deviceEvent + "]\n"
							+ "data[" + new String(pkt.data) + "]");
				}

				@Override
				public void onClientDisconnected(String clientIPAndPort) {
					updatePanelText(true, "[Client Disconnected] " + clientIPAndPort);
				}

			});

			// Read after init so the clients use whatever port the server actually bound.
			ServerPortNumber = bigxserver.getPortNumber();

		} catch (BiGXNetServerPortInUseException e) {
			e.printStackTrace();
		}

		// ServerPortNumber here holds the server's reported port, or 1331 if server setup threw.
		bigxclient = new BiGXNetClient(ServerIPAddress, ServerPortNumber);

		// Packet data is turned into text with new String(byte[]), which uses the platform default
		// charset.
		bigxclient.setReceiveListener(new BiGXNetClientListener() {

			@Override
			public void onMessageReceive(BiGXNetPacket pkt) {
				updatePanelText(false, "[From Server] Packet Information\n" + "command[" + pkt.commandId + "]\n"
						+ "SourceDevie[" + pkt.sourceDevice + "]\n" + "deviceEvent[" + pkt.deviceEvent + "]\n"
						+ "data[" + new String(pkt.data) + "]");
			}

			@Override
			public void onConnectedMessageReceive() {
				updatePanelText(false, "[From Server] Access Granted.\n");
			}

		});

		// Uses the same address and port as the first client but is not connected here.
		bigxclient2 = new BiGXNetClient(ServerIPAddress, ServerPortNumber);

		bigxclient2.setReceiveListener(new BiGXNetClientListener() {

			@Override
			public void onMessageReceive(BiGXNetPacket pkt) {
				updatePanelText(false, "[From Server_1] Packet Information\n" + "command[" + pkt.commandId + "]\n"
						+ "SourceDevie[" + pkt.sourceDevice + "]\n" + "deviceEvent[" + pkt.deviceEvent + "]\n"
						+ "data[" + new String(pkt.data) + "]");
			}

			@Override
			public void onConnectedMessageReceive() {
				updatePanelText(false, "[From Server_1] Access Granted.\n");
			}

		});

		// Only the first client connects during construction; connection failures are printed
		// inside connectClient, so the frame still appears.
		connectClient(bigxclient);

		btnServerSend.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// The header values 32, 0x01 and 0x02 are fixed; only the payload comes from the
				// editor. A send exception is printed, but the "Server Sent" line is still logged
				// and the editor is still cleared.
				BiGXNetPacket pkt = new BiGXNetPacket(32, 0x01, 0x02, epServer.getText().getBytes());
				try {
					bigxserver.send(pkt);
				} catch (BiGXNetException e1) {
					e1.printStackTrace();
				} catch (BiGXInternalGamePluginExcpetion e1) {
					e1.printStackTrace();
				}
				updatePanelText(true, "Server Sent: " + epServer.getText());
				epServer.setText("");
			}
		});

		btnClientSend.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				BiGXNetPacket pkt = new BiGXNetPacket(32, 0x01, 0x02, epClient.getText().getBytes());
				try {
					// Always sends through the first client; the UI gives the second client no
					// send path.
					bigxclient.send(pkt);
				} catch (BiGXNetException e1) {
					e1.printStackTrace();
				} catch (BiGXInternalGamePluginExcpetion e1) {
					e1.printStackTrace();
				}
				updatePanelText(false, "Client Sent: " + epClient.getText());
				epClient.setText("");
			}
		});

		btnStartComm.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click calls connect on the second client again; what a repeated connect
				// does depends on BiGXNetClient.
				connectClient(bigxclient2);
			}
		});
	}

	/**
	 * Catches every checked exception that connect declares and only prints it, so callers never
	 * see a connection failure.
	 */
	private void connectClient(BiGXNetClient client) {
		try {
			client.connect();
		} catch (BiGXNetNullPointerException e) {
			e.printStackTrace();
		} catch (BiGXInternalGamePluginExcpetion e) {
			e.printStackTrace();
		} catch (BiGXNetException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * true appends to the server pane, false to the client pane. Example: a pane holding "Client"
	 * given "X" becomes "Client\r\nX". The lock on this frame keeps two synchronized callers from
	 * interleaving the read-then-set, but it does not move the work onto the Swing thread.
	 */
	private synchronized void updatePanelText(boolean target, String message) {
		if (target) txtpnServer.setText(txtpnServer.getText() + "\r\n" + message);
		else txtpnClient.setText(txtpnClient.getText() + "\r\n" + message);
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void UIinitialize() {
		MainFrame = new JFrame();
		MainFrame.setTitle("BiGX Test Server (Left) /Client (Right)");
		MainFrame.setBounds(100, 100, 549, 420);
		// Closing the window ends the JVM, which stops the server and the clients with it.
		MainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JSplitPane splitPane = new JSplitPane();
		// The top half holds the Start button; the bottom half holds the server and client columns
		// side by side.
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		MainFrame.getContentPane().add(splitPane, BorderLayout.CENTER);

		btnStartComm = new JButton("Start Communication");
		splitPane.setLeftComponent(btnStartComm);

		JSplitPane splitPaneSides = new JSplitPane();
		// A weight of 0.5 gives each column half of any extra width.
		splitPaneSides.setResizeWeight(0.5);
		splitPane.setRightComponent(splitPaneSides);

		JSplitPane serverSplit = new JSplitPane();
		// A weight of 0.95 gives nearly all extra height to the log pane rather than the input
		// row; the 0.9 weights below give the editor most of the width beside Send.
		serverSplit.setResizeWeight(0.95);
		serverSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPaneSides.setLeftComponent(serverSplit);

		txtpnServer = new JTextPane();
		txtpnServer.setText("Server");
		serverSplit.setLeftComponent(new JScrollPane(txtpnServer));

		JSplitPane serverInputSplit = new JSplitPane();
		serverInputSplit.setResizeWeight(0.9);
		serverSplit.setRightComponent(serverInputSplit);

		epServer = new JEditorPane();
		serverInputSplit.setLeftComponent(epServer);

		btnServerSend = new JButton("Send");
		serverInputSplit.setRightComponent(btnServerSend);

		JSplitPane clientSplit = new JSplitPane();
		clientSplit.setResizeWeight(0.95);
		clientSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPaneSides.setRightComponent(clientSplit);

		txtpnClient = new JTextPane();
		txtpnClient.setText("Client");
		clientSplit.setLeftComponent(new JScrollPane(txtpnClient));

		JSplitPane clientInputSplit = new JSplitPane();
		clientInputSplit.setResizeWeight(0.9);
		clientSplit.setRightComponent(clientInputSplit);

		epClient = new JEditorPane();
		clientInputSplit.setLeftComponent(epClient);

		btnClientSend = new JButton("Send");
		clientInputSplit.setRightComponent(btnClientSend);
	}

}
