/*
 * Supplies the base Spanish interface labels as key/value pairs. getBundle("Etiquetas") uses it
 * when no subclass matches the default locale, and for any key that a locale subclass lacks.
 */
import java.util.ListResourceBundle;

public class Etiquetas extends ListResourceBundle{
    
  @Override
  public Object[][] getContents() {
    return contenido;
  }
  //AQUI AÑADIMOS NUEVAS LINEAS DE TEXTO
  private Object[][] contenido = {{"Nick","Nick"},{"IP","IP: "},{"Puerto","Puerto: "},{"Conectar","Conectar"},{"UsuarioConectado","Nick: "},{"Preferencias","Preferencias"},
      {"MenuItemConectar","Conectar"},{"MensajePrivado","¿Desea aceptar una conversación privada con "},{"Aceptar","Aceptar"},{"Cancelar","Cancelar"},{"Propiedades","Propiedades"},
      {"GuardarConversacion","Guardar conversacion"},{"Encriptar","Encriptar"},{"EntraUsuario"," acaba de conectarse"},{"SaleUsuario"," acaba de desconectarse------"}};
}
