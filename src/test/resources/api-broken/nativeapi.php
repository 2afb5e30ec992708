<html>maintenance</html>
