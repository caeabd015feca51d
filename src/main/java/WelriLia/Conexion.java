package WelriLia;

import chat.ChatProtocol;
import chat.InvalidMessageException;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Ventana de conexión al Servidor
 *
 */
public class Conexion extends javax.swing.JDialog {
   public static Conexion conexion;
   /**
    * The Listener that the button handler configures and sends the nick message through; it is
    * assigned in the constructor before the dialog is shown.
    */
   private Listener listen;
    /** Constructor Conexión junto con el objeto perteneciente a la conexion
     *
     * @param parent frame
     * @param modal bandera modal
     * @param aux objeto Listener
     */
    public Conexion(java.awt.Frame parent, boolean modal,Listener aux) {
        super(parent, modal);
        initComponents();
        // inicializar must come after initComponents, because it writes into labels and fields
        // that initComponents creates and that are null before then.
        inicializar();
        // Assigned before setVisible because, for a modal dialog, setVisible does not return until
        // the dialog closes, and the button handler needs listen while the dialog is open.
        listen=aux;
        // The adapter's windowClosing does nothing, so closing the window is handled only by the
        // DISPOSE_ON_CLOSE set in initComponents.
        addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
     }
        });
        setVisible(true);
    }

    

    /** Crea y coloca los componentes de la ventana
     *
     */
    private void initComponents() {
        // One GridBagConstraints variable is reused, but each component gets a fresh instance so
        // that settings such as ipadx or gridy don't carry over from the previous component.
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jLabel5 = new javax.swing.JLabel();
        jFormattedTextField3 = new javax.swing.JFormattedTextField();
        jLabel6 = new javax.swing.JLabel();
        jFormattedTextField4 = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        jFormattedTextField5 = new javax.swing.JFormattedTextField();
        jFormattedTextField6 = new javax.swing.JFormattedTextField();

        // Disposing on close hides the dialog, which is what lets the blocking setVisible call in
        // the constructor return.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        // This overrides the modal argument given to the constructor, so the dialog is modal
        // whatever the caller passed.
        setModal(true);
        setResizable(false);
        // jPanel1 is a grid with the nick, IP and port labels in column 0, rows 0 to 2. Their
        // inputs sit in column 1, and the button is at column 1, row 3.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text; inicializar replaces it, and the text of the two labels below, with
        // the bundle's labels.
        jLabel1.setText("jLabel1");
        jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // ipadx adds 60 pixels to the label's minimum width, so column 0 is wider than the label
        // text itself.
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("jLabel1");
        jLabel2.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("jLabel1");
        jLabel3.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jLabel3, gridBagConstraints);

        jTextField1.setColumns(7);
        // gridy is left RELATIVE, which places the field below the last item in column 1. No item
        // is there yet, so it lands in row 0 beside the nick label.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jTextField1, gridBagConstraints);

        // Placeholder; inicializar sets the localized "Conectar" text.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jButton1, gridBagConstraints);

        // jPanel2 lays out the four octet fields and three dot labels in one row, left to right,
        // in the same order getIP joins them.
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        // This first octet uses the locale's default number formatter, while the next three octets
        // and the port use the "#" pattern. The "   " text is overwritten with 127 by inicializar.
        jFormattedTextField2.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        jFormattedTextField2.setHorizontalAlignment(JLabel.CENTER);
        jFormattedTextField2.setText("   ");
        // Minimum and preferred size are both 40x28, so BoxLayout gives every octet box the same
        // small width.
        jFormattedTextField2.setMinimumSize(new java.awt.Dimension(40, 28));
        jFormattedTextField2.setPreferredSize(new java.awt.Dimension(40, 28));
        // On focus loss jFormattedTextField2FocusLost caps the value at 255; the other octet
        // fields do the same through their own handlers.
        jFormattedTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField2FocusLost(evt);
            }
        });

        jPanel2.add(jFormattedTextField2);

        jLabel5.setText(".");
        jPanel2.add(jLabel5);

        jFormattedTextField3.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#"))));
        jFormattedTextField3.setHorizontalAlignment(JLabel.CENTER);
        jFormattedTextField3.setMinimumSize(new java.awt.Dimension(40, 28));
        jFormattedTextField3.setPreferredSize(new java.awt.Dimension(40, 28));
        jFormattedTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField3FocusLost(evt);
            }
        });

        jPanel2.add(jFormattedTextField3);

        jLabel6.setText(".");
        jPanel2.add(jLabel6);

        jFormattedTextField4.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#"))));
        jFormattedTextField4.setHorizontalAlignment(JLabel.CENTER);
        jFormattedTextField4.setMinimumSize(new java.awt.Dimension(40, 28));
        jFormattedTextField4.setPreferredSize(new java.awt.Dimension(40, 28));
        jFormattedTextField4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField4FocusLost(evt);
            }
        });

        jPanel2.add(jFormattedTextField4);

        jLabel7.setText(".");
        jPanel2.add(jLabel7);

        jFormattedTextField5.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#"))));
        jFormattedTextField5.setHorizontalAlignment(JLabel.CENTER);
        jFormattedTextField5.setMinimumSize(new java.awt.Dimension(40, 28));
        jFormattedTextField5.setPreferredSize(new java.awt.Dimension(40, 28));
        jFormattedTextField5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField5FocusLost(evt);
            }
        });

        jPanel2.add(jFormattedTextField5);

        // The octet row sits at column 1, row 1, beside the IP label.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel2, gridBagConstraints);

        // Four columns set only the field's preferred width; they don't limit how many digits can
        // be typed.
        jFormattedTextField6.setColumns(4);
        // The "#" pattern writes numbers without grouping separators, so the field never reformats
        // 8000 as "8,000", which Integer.parseInt in getPort would reject.
        jFormattedTextField6.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#"))));
        jFormattedTextField6.setHorizontalAlignment(JLabel.LEFT);
        jFormattedTextField6.setMinimumSize(new java.awt.Dimension(40, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jFormattedTextField6, gridBagConstraints);

        // GroupLayout from the org.jdesktop.layout library fixes jPanel1 at its 294-pixel
        // preferred width. It lets the panel's height grow from a preferred 165, with container
        // gaps after it.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 294, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                .addContainerGap())
        );
        // pack sizes the dialog to these preferred sizes, and setResizable(false) keeps it at that
        // size.
        pack();
    }

    /**Limita la introducción de números en los textFiel de la IP a 255
     *
     * @param evt
     */
    private void jFormattedTextField2FocusLost(FocusEvent evt) {
        String aux = jFormattedTextField2.getText();
        // parseInt rejects surrounding spaces, so without trim a padded "  300" would throw and
        // not be clamped.
        aux = aux.trim(); //quita espacios en blanco 
        // Example: "300" parses to 300 and becomes "255", while "200" is left alone. Empty or
        // non-numeric text makes parseInt throw, the catch ignores it, and the text stays as
        // typed. Only the upper bound is enforced, so "-5" stays.
        try {
            if (Integer.parseInt(aux) > 255) {//solo si es número
                jFormattedTextField2.setText("255");
                        }
        } catch (Exception nfe) {
        }
    }

    /**Limita la introducción de números en los textFiel de la IP a 255
     *
     * @param evt
     */
    private void jFormattedTextField3FocusLost(FocusEvent evt) {
        // Same clamp as jFormattedTextField2FocusLost, applied to the second octet.
        String aux = jFormattedTextField3.getText();
        aux = aux.trim(); //quita espacios en blanco 
        try {
            if (Integer.parseInt(aux) > 255) {//solo si es número
                jFormattedTextField3.setText("255");
                        }
        } catch (Exception nfe) {
        }
    }

    /**Limita la introducción de números en los textFiel de la IP a 255
     *
     * @param evt
     */
    private void jFormattedTextField4FocusLost(FocusEvent evt) {
        // Same clamp as jFormattedTextField2FocusLost, applied to the third octet.
        String aux = jFormattedTextField4.getText();
        aux = aux.trim(); //quita espacios en blanco 
        try {
            if (Integer.parseInt(aux) > 255) {//solo si es número
                jFormattedTextField4.setText("255");
                        }
        } catch (Exception nfe) {
        }
    }

    /**Limita la introducción de números en los textFiel de la IP a 255
     *
     * @param evt
     */
    private void jFormattedTextField5FocusLost(FocusEvent evt) {
        // Same clamp as jFormattedTextField2FocusLost, applied to the fourth octet.
        String aux = jFormattedTextField5.getText();
        aux = aux.trim(); //quita espacios en blanco 
        try {
            if (Integer.parseInt(aux) > 255) {//solo si es número
                jFormattedTextField5.setText("255");
                        }
        } catch (Exception nfe) {
        }
    }

    /** Una vez introducidos el nick, IP y puerto manda el nick al Servidor.
     *
     * @param evt
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
      try{
        
       
        // A port that isn't an integer makes getPort throw NumberFormatException. That is not the
        // caught type, so it leaves this handler before setPort, Ini or the nick send run.
        listen.setIP(getIP());
        listen.setPort(getPort());
        // HiloChat sets nickrep to true when the server answers a type-0 message with an empty
        // nick. After that, a retry skips Ini and only updates IP and port and resends the nick.
        if(!listen.nickrep ){
        listen.Ini();
        }
        // The dialog is handed to the listener before the nick goes out. HiloChat's case 0 calls
        // dispose on the Conexion it holds once a non-empty nick comes back.
        listen.setObjConexion(this);
       // Type 0 carries the nick text exactly as typed, including an empty string; HiloChat's case
       // 0 handles the server's type-0 answer.
       ChatProtocol nick = new ChatProtocol((byte) 0,jTextField1.getText());
       listen.WriteObjChat(nick);
        
                             
       
      }catch(InvalidMessageException ex){
          // On InvalidMessageException only the stack trace is printed, and the dialog stays open
          // for another attempt.
          ex.printStackTrace();
      }

    }

    /**Muestra las etiquetas con el idioma seleccionado y los compos relacionados con la IP en la ventana
     *
     */
    private void inicializar() {
        // getBundle picks Etiquetas_en, Etiquetas_es or the base Etiquetas by the default locale.
        // A key missing from all of them would throw MissingResourceException here.
        jLabel1.setText(ResourceBundle.getBundle("Etiquetas").getString("Nick"));
        jLabel2.setText(ResourceBundle.getBundle("Etiquetas").getString("IP"));
        jLabel3.setText(ResourceBundle.getBundle("Etiquetas").getString("Puerto"));
        jButton1.setText(ResourceBundle.getBundle("Etiquetas").getString("Conectar"));
        jFormattedTextField2.setText("127");
        jFormattedTextField3.setText("0");
        jFormattedTextField4.setText("0");
        jFormattedTextField5.setText("1");
        jFormattedTextField6.setText("8000");
    }

    /**Lee los campos de la IP introducidos por el usuario
     *
     * @return direccion IP
     */
    public String getIP() {
        // The fields are joined as typed with no checks, so an empty second octet gives
        // "127..0.1".
        String ip = "";
        ip = ip + jFormattedTextField2.getText() + ".";
        ip = ip + jFormattedTextField3.getText() + ".";
        ip = ip + jFormattedTextField4.getText() + ".";
        ip = ip + jFormattedTextField5.getText();
        return ip;
    }

    /**Lee el numero de puerto introducido por el usuario
     *
     * @return puerto
     */
    public Integer getPort() {
        // Integer.parseInt takes the raw text, so "" or "80a" throws NumberFormatException to the
        // caller.
        Integer port = Integer.parseInt(jFormattedTextField6.getText());
        return port;
    }
    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    /**
     * The four octet fields, first to last, in the order getIP joins them.
     */
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JFormattedTextField jFormattedTextField3;
    private javax.swing.JFormattedTextField jFormattedTextField4;
    private javax.swing.JFormattedTextField jFormattedTextField5;
    /**
     * Port field read by getPort.
     */
    private javax.swing.JFormattedTextField jFormattedTextField6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Nick field whose text becomes the type-0 message.
     */
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
}
