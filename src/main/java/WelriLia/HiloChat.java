/*
 * Runs a background thread that reads ChatProtocol messages from a Listener and acts on each one
 * according to its type. The types cover private-chat requests, chat text, users joining and
 * leaving, the full user list, nick replies, a type-8 exchange and closing the main window. It
 * keeps the connected-user list in a local Vector, refreshes Principal after each change, and
 * optionally logs chat text through a Registro. The thread starts inside the constructor, so
 * setObjConexion may run after reading has begun, and case 0 needs that Conexion already set. The
 * loop ends only when ReadObjChat returns null or an uncaught exception leaves run.
 */
package WelriLia;

import chat.ChatProtocol;
import chat.InappropriateMethodException;

import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**Hilo cliente que leera continuamente los mensajes del servidor y según el 'tipo' realizara una acción u otra
 *
 */
public class HiloChat extends Thread {

    /**
     * Null until setObjConexion is called. Case 0 disposes it, and if it is still null that case
     * throws, prints the trace and skips storing the nick.
     */
    private Conexion conexion;
    private Listener listen;
    private Registro reg;
    private Principal principal;

    /** Constructor que recibe un objeto de la clase Listener que realiza la conexión con el servidor
     *
     * @param listen
     */
    public HiloChat(Listener listen,Principal principal) {
      this.listen=listen;
      this.principal=principal;
      reg = new Registro();
      this.start();
    }
    
    /** Proceso que leerá todos los mensajes entrantes realizando una serie de acciones según el 'tipo'
     * 
     */
    public void run() {
        String destino;
        Object aux;
        ChatProtocol peticionLista;
        // Starts empty with capacity 15, growing by 3. Case 4 replaces it with the message's
        // vector, and cases 5 and 6 add and remove names.
        Vector lista = new Vector(15,3);

        while (true) {
            aux = listen.ReadObjChat();
            // Null once the connection has ended: the thread stops.
            if (aux == null) break;
            switch(((ChatProtocol)aux).getTipo()){
              case 1:
              try{
                destino= ((ChatProtocol)aux).getArg0();
                Privado privado = new Privado(listen,listen.getNick(),destino);
              }catch(Exception e){
                e.printStackTrace();
              }
              break;
              case 6:
                  try{
                      String out=((ChatProtocol)aux).getArg0();
                      // indexOf finds only the first match. A name not in the list gives -1,
                      // removeElementAt throws, and the empty catch skips both the list refresh
                      // and the leave message.
                      int i=lista.indexOf(out);                  
                      lista.removeElementAt(i);
                      principal.actualizarLista(lista);
                      principal.setText("\n------"+((ChatProtocol)aux).getArg0()+ResourceBundle.getBundle("Etiquetas").getString("SaleUsuario")+"------");
                  } catch (Exception e){
                      
                  }
              break;
              case 2:
                  
                  try {
                      if(((ChatProtocol)aux).getArg0().compareTo("")!=0){
                        principal.setText("\n"+((ChatProtocol)aux).getArg0());
                      }
                      //Escribir en fichero
                      if(principal.estadoReg == true){
                          reg.Escribir("\n"+((ChatProtocol)aux).getArg0());
                          reg.Cerrar();
                      }
                  } catch (Exception ex) {
                      System.out.println("excepcion aqui");
                      ex.printStackTrace();
                  }

              break;
              case 9:
                  // Only the main window is disposed; the loop keeps reading messages.
                  principal.dispose();
              break;
              case 8:
                  try{
                  Integer op = (Integer) ((ChatProtocol)aux).getObj();
                  // A value of 1 is answered with a type-8 message carrying 2, while 2 gets no
                  // reply and any other value is ignored.
                  if (op == 1) {
                      ChatProtocol sec = new ChatProtocol((byte)8,2);
                      listen.WriteObjChat(sec);
                  }
                  if (op == 2) {

                  }
                  break;
                  } catch(Exception e) {
                      e.printStackTrace();
                  }
                  // si falla, sigue con los casos siguientes
              case 5:
                  try{
                        principal.setText("\n------"+((ChatProtocol)aux).getArg0()+ResourceBundle.getBundle("Etiquetas").getString("EntraUsuario")+"------");
                        // Duplicates are not checked, so a name announced twice appears twice in
                        // the list.
                        lista.add(((ChatProtocol)aux).getArg0());
                        principal.actualizarLista(lista);
                        break;
                  } catch (InappropriateMethodException ex) {
                        Logger.getLogger(HiloChat.class.getName()).log(Level.SEVERE, null, ex);
                  }
                  // si falla, sigue con los casos siguientes
              case 4:
                  try{
                      lista=((ChatProtocol)aux).getVect();
                      principal.actualizarLista(lista);
                      break;
                  } catch (InappropriateMethodException ex) {
                      Logger.getLogger(HiloChat.class.getName()).log(Level.SEVERE, null, ex);
                  }
                  // si falla, sigue con el caso siguiente
              case 0:
              try{
               if(((ChatProtocol)aux).getArg0().compareTo("")!=0){
                conexion.dispose();
                
                String etiqueta=ResourceBundle.getBundle("Etiquetas").getString("UsuarioConectado");
                listen.setNick(((ChatProtocol)aux).getArg0());
                principal.setNick(etiqueta+((ChatProtocol)aux).getArg0());
                // Requests the user list; a type-4 message is what case 4 reads the vector from.
                peticionLista = new ChatProtocol((byte) 4);
                listen.WriteObjChat(peticionLista);
              }
              else{
                listen.nickrep=true;
              }
              }catch(Exception e){
                  e.printStackTrace();
              }
              break;
            }
        }
    }
    

    /**Asigna un objeto Conexion
     *
     * @param aux
     */
    public void setObjConexion(Conexion aux){
        conexion=aux;
     }
    
}
