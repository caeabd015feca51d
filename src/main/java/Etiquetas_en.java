/*
 * English labels under the same keys as the base bundle, chosen by getBundle("Etiquetas") for
 * English default locales. " has just entered" starts with a space because HiloChat appends it
 * right after a nick.
 */
import java.util.ListResourceBundle;

public class Etiquetas_en extends ListResourceBundle{
    
  @Override
  public Object[][] getContents() {
    return contenido;
  }
  //AQUI AÑADIMOS NUEVAS LINEAS DE TEXTO
  private Object[][] contenido = {{"Nick","Nick"},{"IP","IP: "},{"Puerto","Port: "},{"Conectar","Connect"},{"UsuarioConectado","Nick: "},{"Preferencias","Preferences"},
      {"MenuItemConectar","Connect"},{"MensajePrivado","Do you want a private conversation with "},{"Aceptar","Ok"},{"Cancelar","Cancel"},{"Propiedades","Properties"},
      {"GuardarConversacion","Save conversation"},{"Encriptar","Encrypt"},{"EntraUsuario"," has just entered"},{"SaleUsuario"," has gone------"}};
}
