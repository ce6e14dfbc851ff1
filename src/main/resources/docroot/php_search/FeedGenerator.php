<?php /* Placeholder: the RSS feed generator of the PHP search. */ ?>
